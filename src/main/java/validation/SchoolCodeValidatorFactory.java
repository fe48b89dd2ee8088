/*
 * Wraps whatever the given provider yields for app.school.SchoolCodeValidator in an
 * app.school2.SchoolCodeValidator. That provider is asked again on each get(), so whether the
 * inner validator is shared depends only on it. create() builds the same factory as the
 * constructor.
 */
package validation;

import app.school2.SchoolCodeValidator;
import inject.InstanceProvider;

/**
 * Builds a new SchoolCodeValidator on every get().
 */
public final class SchoolCodeValidatorFactory implements InstanceProvider<SchoolCodeValidator> {
    private final InstanceProvider<app.school.SchoolCodeValidator> schoolValidatorServiceProvider;

    public SchoolCodeValidatorFactory(InstanceProvider<app.school.SchoolCodeValidator> schoolValidatorServiceProvider) {
        this.schoolValidatorServiceProvider = schoolValidatorServiceProvider;
    }

    @Override
    public SchoolCodeValidator get() {
        return new SchoolCodeValidator(schoolValidatorServiceProvider.get());
    }

    public static SchoolCodeValidatorFactory create(InstanceProvider<app.school.SchoolCodeValidator> schoolValidatorServiceProvider) {
        return new SchoolCodeValidatorFactory(schoolValidatorServiceProvider);
    }
}
