/*
 * Five compile-time switches held as boxed Boolean constants; the third is off and the other four
 * are on.
 */
package com.alnevia.app;

public final class FeatureFlags
{
    public static final Boolean ENABLE_FEATURE_ONE = true;

    public static final Boolean ENABLE_FEATURE_TWO = true;

    public static final Boolean ENABLE_FEATURE_THREE = false;

    public static final Boolean ENABLE_FEATURE_FOUR = true;

    public static final Boolean ENABLE_FEATURE_FIVE = true;
}
