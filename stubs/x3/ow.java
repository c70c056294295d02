// Stand-in for a Mobile Ads internal class (obfuscated name kept): an initialisation listener that
// AppMainActivity hands to the settings delegate; it does nothing.
package x3;

public final class ow {
}
