/*
 * Checks that javaObjectType gives the boxed Java class for Int, Boolean and Double, and the same
 * class for String, which has no primitive form.
 */
package syrovik

import org.junit.Assert.assertEquals
import org.junit.Test

class JavaClassMappingTest {
    @Test fun primitivesMapToTheirBoxes() {
        assertEquals(java.lang.Integer::class.java, Int::class.javaObjectType)
        assertEquals(java.lang.Boolean::class.java, Boolean::class.javaObjectType)
        assertEquals(java.lang.Double::class.java, Double::class.javaObjectType)
        assertEquals(String::class.java, String::class.javaObjectType)
    }
}
