package app.platform

import app.compat.PlatformFactory

/**
 * The [PlatformFactory] in use: the SDK-aware compat.CompatFactory when it is present, else the
 * base factory.
 */
object PlatformSupport {
    @JvmStatic
    val current: PlatformFactory = try {
        Class.forName("compat.CompatFactory").getDeclaredConstructor().newInstance() as PlatformFactory
    } catch (e: Throwable) {
        PlatformFactory()
    }
}
