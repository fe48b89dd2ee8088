/*
 * Supplies SchoolCodeValidator instances from the app.school package. Each is built from the main
 * API service and a schedulers provider, taken from their providers at each get().
 */
package schoolcode;

import api.MainApiService;
import inject.InstanceProvider;
import scheduling.SchedulersProvider;

/**
 * Builds a new SchoolCodeValidator on every get().
 */
public final class ValidateSchoolCodeHelperFactory implements InstanceProvider<app.school.SchoolCodeValidator> {
    private final InstanceProvider<MainApiService> mainApiServiceProvider;
    private final InstanceProvider<SchedulersProvider> schedulersProviderProvider;

    public ValidateSchoolCodeHelperFactory(InstanceProvider<MainApiService> mainApiServiceProvider, InstanceProvider<SchedulersProvider> schedulersProviderProvider) {
        this.mainApiServiceProvider = mainApiServiceProvider;
        this.schedulersProviderProvider = schedulersProviderProvider;
    }

    /**
     * The fully qualified type is the validator in app.school, a different class from the
     * app.school2 validator that EnterSchoolCodeInjector hands to EnterSchoolCodeActivity.
     */
    @Override
    public app.school.SchoolCodeValidator get() {
        return new app.school.SchoolCodeValidator(mainApiServiceProvider.get(), schedulersProviderProvider.get());
    }

    public static ValidateSchoolCodeHelperFactory create(InstanceProvider<MainApiService> mainApiServiceProvider, InstanceProvider<SchedulersProvider> schedulersProviderProvider) {
        return new ValidateSchoolCodeHelperFactory(mainApiServiceProvider, schedulersProviderProvider);
    }
}
