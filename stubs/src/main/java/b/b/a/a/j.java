// Stands in for the obfuscated billing-client listener for purchase updates.
package b.b.a.a;

import java.util.List;

public interface j {
    void a(f result, List list);
}
