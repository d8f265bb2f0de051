// Stand-in for the permission request callback: a() with what was granted, b() with what was refused.
package f.d.a;

import java.util.List;

public interface e_2 {
    void a(List<String> granted, boolean all);

    default void b(List<String> denied, boolean never) {
    }
}
