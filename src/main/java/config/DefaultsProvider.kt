package config

/**
 * In-app defaults of the remote-config keys the app reads; fetched values override them.
 */
object DefaultsProvider {

    fun provide(): Map<String, Any> = mapOf(
        // Ads: the global native switch, then each placement's interstitial and native switches.
        "native_all_enabled" to true,
        "admost_start_appopen_enabled" to true,
        "admost_onresume_enabled" to true,
        "admost_main_inters_enabled" to true,
        "admost_main_native_banner_enabled" to true,
        "admost_tut_inters_enabled" to true,
        "admost_tut_native_enabled" to true,
        "exit_dialog_enabled" to true,
        "exit_dialog_native_enabled" to true,
        "cosplay_inters_enabled" to true,
        "cosplay_native_enabled" to true,
        "painting_inters_enabled" to true,
        "sellelix_inters_enabled" to true,
        "self_portrait_inters_enabled" to true,
        "self_portrait_native_enabled" to true,
        "splash_inters_enabled" to false,
        "image_creator_generate_inters_enabled" to true,
        "main_start_inters_enabled" to true,
        "consent_required" to false,
        "notify_permission_check_place" to "",
        // Subscription and paywall.
        "subscription_enabled" to true,
        "paywall_pre_main_enabled" to true,
        "adapty_placement_id" to "default",
        // Onboarding: "none", "once", "daily", anything else every start.
        "onboarding_show_frequency" to "once",
        "onboarding_skipped_pages" to "",
        // Chat.
        "chat_word_limit" to 200L,
        "free_message_count" to 3L,
    )
}
