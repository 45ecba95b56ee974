package com.zendario.imageeditor.bb;

/**
 * The app's data-binding variable ids, as data binding's build step generates them: `_all` for a
 * change of every property, then one id per layout variable.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
