/*
 * Month comes first: 13/01 fails on its month and 02/30 on a day February lacks.
 */
package app.validation

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class InputValidatorTest {

    @Test
    fun aPastDateIsValidAndAMonthOrDayOutOfRangeIsNot() {
        assertTrue(InputValidator.isValidDate("03/07/2015"))
        assertFalse(InputValidator.isValidDate("13/01/2015"))
        assertFalse(InputValidator.isValidDate("02/30/2015"))
    }
}
