// Stand-in for the data binding library's generated base-adapters mapper (not served): it knows no layouts.
package androidx.databinding.library.baseAdapters;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.gm;
import unnamed.k51;

public class DataBinderMapperImpl extends gm {
    @Override
    public List a() {
        return new ArrayList();
    }

    @Override
    public k51 b(View view, int layoutId) {
        return null;
    }
}
