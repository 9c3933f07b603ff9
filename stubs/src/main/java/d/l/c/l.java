// Stands in for an obfuscated function type used by the billing client.
package d.l.c;

public interface l {
}
