/*
 * Checks kotlin.jvm.internal classes as the test classpath provides them. Arrays iterate through
 * ArrayIterator. Lambdas extend Lambda and carry an arity and a Function-type toString. A
 * top-level function reference is owned by a PackageReference.
 */
package kotlin.jvm.internal

import io.reactivex.rxkotlin.subscribeBy
import org.junit.Assert.*
import org.junit.Test

fun topLevel() = 1

class KotlinInternalsTest {
    @Test fun arrayIteratorStopsAtEnd() {
        val it = arrayOf("a").iterator()
        assertSame(ArrayIterator::class.java, it.javaClass)
        assertEquals("a", it.next())
        // Reading past the single element throws, and afterwards hasNext still reports false.
        assertThrows(NoSuchElementException::class.java) { it.next() }
        assertFalse(it.hasNext())
    }

    @Test fun lambdaHasArityAndRendersItsType() {
        // Lambda must be loaded from a classes directory, not from a jar.
        assertTrue(Lambda::class.java.protectionDomain.codeSource.location.path.endsWith("/classes/"))
        val f = @JvmSerializableLambda { a: Int, b: String -> "$b$a" } as Lambda<*>
        assertEquals(2, f.arity)
        assertEquals("x1", (f as (Int, String) -> String)(1, "x"))
        // The type arguments are rendered as boxed Java class names, with the return type last.
        assertEquals("Function2<java.lang.Integer, java.lang.String, java.lang.String>", f.toString())
        var got = 0 // rxkotlin's default handlers are Lambda subclasses, as in the app's subscribeBy calls
        io.reactivex.Observable.just(2).subscribeBy(onNext = { got = it })
        assertEquals(2, got)
    }

    @Test fun packageReferenceIsTheOwnerOfTopLevelFunctions() {
        val owner = (::topLevel as CallableReference).owner as PackageReference
        // A different module name still compares equal, so equality and the hash depend on the
        // class alone.
        assertEquals(PackageReference(owner.jClass, "other"), owner)
        assertEquals(owner.jClass.hashCode(), owner.hashCode())
        assertEquals("${owner.jClass} (Kotlin reflection is not available)", owner.toString())
        // Without Kotlin reflection, asking for members fails instead of returning an empty list.
        assertThrows(KotlinReflectionNotSupportedError::class.java) { owner.members }
    }
}
