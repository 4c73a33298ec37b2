/*
 * One public static slot holding an Application object for global access.
 */
package app.core;

import android.app.Application;

/**
 * 全局 Application
 */
public final class AppHolder {
    public static Application app;
}
