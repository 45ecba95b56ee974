/*
 * Keeps one private instance, which reset replaces with a fresh one.
 */
package app.drawables

class InstanceHolder private constructor(){
    companion object{
        private var instance: InstanceHolder? = null

        fun reset(){
            instance = InstanceHolder()
        }
    }
}
