// Stands in for the obfuscated billing-client type for a billing result.
package b.b.a.a;

public class f {
}
