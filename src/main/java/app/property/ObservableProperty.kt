/*
 * A delegated-property base that stores one value. Subclasses may veto a write in beforeChange and
 * must react to an accepted write in afterChange. Reads return the stored value directly.
 */
package app.property

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(initialValue: V)
   : ReadWriteProperty<Any?, V> {

   private var value: V = initialValue

   override fun setValue(thisRef: Any?, property: KProperty<*>, newValue: V) {
      val oldValue = value
      // A false return leaves the stored value untouched and skips afterChange.
      if (!beforeChange(property, oldValue, newValue)) return

      value = newValue
      afterChange(property, oldValue, newValue)
   }

   override fun getValue(thisRef: Any?, property: KProperty<*>): V {
      return value
   }

   protected open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V)
      = true

   protected abstract fun afterChange(property: KProperty<*>, oldValue: V, newValue: V)

}
