/*
 * Checks a school code through the API, runs the request on the IO scheduler and delivers
 * completion or error on the main thread.
 */
package app.school

import api.MainApiService
import api.SchoolCodeModel
import io.reactivex.Completable as b_2
import scheduling.SchedulersProvider

class SchoolCodeValidator(private val mainApiService: MainApiService, private val schedulersProvider: SchedulersProvider) {

    fun validate(code: String): b_2 {
        return mainApiService.validateSchoolCode(SchoolCodeModel(code))
                .subscribeOn(schedulersProvider.iOScheduler)
                .observeOn(schedulersProvider.mainThreadScheduler)
    }
}
