package unnamed;

/**
 * What StubPlatformDelegate reports of its platform: nothing.
 */
public final class PlatformInfo {
}
