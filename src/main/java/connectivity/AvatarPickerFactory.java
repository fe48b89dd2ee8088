/*
 * Supplies AvatarPicker objects that need no inputs. The constructor and create() are equivalent,
 * and each get() constructs a separate picker.
 */
package connectivity;

import avatar2.AvatarPicker;
import inject.InstanceProvider;

/**
 * Builds a new AvatarPicker on every get().
 */
public final class AvatarPickerFactory implements InstanceProvider<AvatarPicker> {
    public AvatarPickerFactory() {
    }

    @Override
    public AvatarPicker get() {
        return new AvatarPicker();
    }

    public static AvatarPickerFactory create() {
        return new AvatarPickerFactory();
    }
}
