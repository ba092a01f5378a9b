/*
 * Copies the "enter" string extra from SelectLocationActivity's launch Intent into its enterSource
 * field when ARouter injection runs on that activity, after fetching ARouter's
 * SerializationService into a field.
 */
package com.quavafen.weather;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectLocationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectLocationActivity substitute = (SelectLocationActivity)target;
    // If the Intent has no "enter" extra, enterSource becomes null.
    substitute.enterSource = substitute.getIntent().getStringExtra("enter");
  }
}
