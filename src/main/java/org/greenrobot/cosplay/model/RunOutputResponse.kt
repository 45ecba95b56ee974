package org.greenrobot.cosplay.model

/**
 * The answer of api/run; the result itself comes later by push.
 */
class RunOutputResponse
