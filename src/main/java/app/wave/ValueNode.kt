/*
 * Holds one AdConfig entry whose count comes from a lambda kept in Compose state, so swapping the
 * lambda changes getCount. Its Saver stores index, clamped ratio and the count at save time.
 */
package app.wave

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver

/**
 *  @param index 序号
 *  @param ratio 构建时赋初值
 *  @param count 构建时赋初值，保存在countState中，之后可通过状态更新
 */
private class ValueNode(
    index: Int,
    ratio: Float,
    count: () -> Int
): AdConfig(
    index = index,
    ratio = ratio
) {
    private var countState: MutableState<() -> Int> = mutableStateOf(count)

    /**
     * The lambda is invoked on every call; the count is never cached.
     */
    override fun getCount() =  countState.value.invoke()

    fun getCountState(): MutableState<() -> Int> = countState

    companion object {
        // 此列表元素变成数据 index, ratio, count
        private val ItemSaver = listSaver<ValueNode, Any>(
            save = {  e ->
                listOf(
                    e.index, e.ratio.coerceIn(-0.5f, 0.5f), e.getCount()
                )
            },
            restore = { elements ->
                val index = elements[0] as Int
                val ratio = elements[1] as Float
                val count =  { elements[2] as Int}
                ValueNode(
                    index = index,
                    ratio = ratio,
                    count = count,
                )
            }
        )

        /**
         * A ratio of 0.8 is saved as 0.5; restore reads elements by position and wraps the saved
         * count in a constant lambda.
         */
        val Saver get() = ItemSaver
    }
}
