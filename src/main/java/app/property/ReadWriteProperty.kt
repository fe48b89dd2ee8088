/*
 * Declares the getValue and setValue operators that Kotlin's "by" delegation calls.
 */
package app.property

import kotlin.reflect.KProperty

interface ReadWriteProperty<T, V> {

   operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
   operator fun getValue(thisRef: T, property: KProperty<*>): V

}
