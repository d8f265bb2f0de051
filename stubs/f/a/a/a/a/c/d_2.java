// Stand-in for the list adapter's item tap listener.
package f.a.a.a.a.c;

import android.view.View;

public interface d_2 {
    void c(f.a.a.a.a.a<?, ?> adapter, View view, int position);
}
