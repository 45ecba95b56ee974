package com.google.firebase.analytics

import com.google.firebase.Firebase

/** Stand-in for Firebase Analytics' Kotlin extension: the one FirebaseAnalytics instance. */
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(null)
