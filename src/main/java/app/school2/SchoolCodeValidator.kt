/*
 * Delegates school code validation to the same-named validator in app.school, returning its
 * result.
 */
package app.school2

import app.school.SchoolCodeValidator as SchoolValidatorService

class SchoolCodeValidator(private val schoolValidatorService: SchoolValidatorService) {
	fun validate(code: String) = schoolValidatorService.validate(code)
}
