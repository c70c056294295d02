// Stand-in for Google Play services' Result.
package l3;

public interface g_2 {
}
