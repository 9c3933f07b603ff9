// Stands in for the obfuscated billing-client listener for purchase query responses.
package b.b.a.a;

import java.util.List;

public interface i {
    void a(f result, List list);
}
