/*
 * Builds ResourceBase instances for a requested class, passing an Application to the constructor
 * when the class is a ManagedResource and leaving every other class to the ResourceCache
 * superclass. The Application comes from the constructor field or, when that field is null, from
 * the CreationExtras map under the key FallbackProviderFactory.TYPE_5. createWithExtras checks the
 * field first and the extras second. newInstance2 works only when the field is set.
 * createWithApplication is the single place where reflective construction happens.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class AppViewModelFactory extends ResourceCache {
    public static AppViewModelFactory INSTANCE;
    /**
     * May be null, in which case newInstance2 throws and createWithExtras must find the
     * application in the extras.
     */
    public final Application application;

    public AppViewModelFactory(Application application) {
        super(16);
        this.application = application;
    }

    /**
     * Only the field can supply an Application on this path, so a factory built without one
     * reports an unsupported operation here.
     */
    @Override
    public final ResourceBase newInstance2(Class modelClass) {
        Application application = this.application;
        if (application != null) {
            return createWithApplication(modelClass, application);
        }
        ExceptionThrower.throwUnsupportedOperation("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
        return null;
    }

    @Override
    public final ResourceBase createWithExtras(Class modelClass, CreationExtras extras) {
        // A non-null field takes priority over any application carried in the extras.
        if (this.application != null) {
            return newInstance2(modelClass);
        }
        FallbackProviderFactory fallbackProviderFactory = FallbackProviderFactory.TYPE_5;
        Application application = (Application) extras.map.get(fallbackProviderFactory);
        if (application != null) {
            return createWithApplication(modelClass, application);
        }
        // A ManagedResource can only be built with an Application, so finding none in the field or
        // the extras is an argument error. Other classes fall back to the superclass.
        if (ManagedResource.class.isAssignableFrom(modelClass)) {
            ExceptionThrower.throwIllegalArgumentMessage("CreationExtras must have an application by `APPLICATION_KEY`");
            return null;
        }
        return super.newInstance2(modelClass);
    }

    /**
     * A ManagedResource subclass must have a public constructor taking Application. Every
     * reflective failure is reported through CategoryUnknown.reportCreateFailure. Other classes are built by
     * the superclass.
     */
    public final ResourceBase createWithApplication(Class cls, Application application) {
        if (ManagedResource.class.isAssignableFrom(cls)) {
            ResourceBase instance;
            try {
                // getConstructor matches only a public constructor whose single parameter type is
                // Application.
                instance = (ResourceBase) cls.getConstructor(Application.class).newInstance(application);
            } catch (NoSuchMethodException e) {
                CategoryUnknown.reportCreateFailure("Cannot create an instance of ", cls, e);
                return null;
            } catch (IllegalAccessException e) {
                CategoryUnknown.reportCreateFailure("Cannot create an instance of ", cls, e);
                return null;
            } catch (InstantiationException e) {
                CategoryUnknown.reportCreateFailure("Cannot create an instance of ", cls, e);
                return null;
            } catch (InvocationTargetException e) {
                CategoryUnknown.reportCreateFailure("Cannot create an instance of ", cls, e);
                return null;
            }
            instance.getClass();
            return instance;
        }
        return super.newInstance2(cls);
    }
}
