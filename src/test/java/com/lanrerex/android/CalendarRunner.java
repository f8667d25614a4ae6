package com.lanrerex.android;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads classes under "sun." into its sandbox, but the app's calendar library (footprint screen)
 * lives in sun.bob.mcalendarview. This runner lets the sandbox load that one package like the app's own classes.
 */
public class CalendarRunner extends RobolectricTestRunner {

    public CalendarRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder config = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        return new InstrumentationConfiguration(config.classNameTranslations, config.interceptedMethods, config.instrumentedPackages,
                config.instrumentedClasses, config.classesToNotAcquire, config.packagesToNotAcquire, config.classesToNotInstrument,
                config.packagesToNotInstrument, config.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                return name.startsWith("sun.bob.mcalendarview.") || super.shouldAcquire(name);
            }
        };
    }
}
