// Stands in for an obfuscated function type used by the billing client.
package d.l.b;

public interface p {
}
