// Stand-in for Google Play services' Result: marks what a pending call delivers.
package l3;

public interface g_2 {
}
