// Stand-in for ARouter's injector interface.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
