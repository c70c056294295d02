// Stand-in for a Mobile Ads internal class (obfuscated name kept): an initialisation listener.
package x3;

public final class ow {
}
