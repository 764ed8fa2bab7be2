package com.selririx.defaultsdk

/**
 * Handler for actions triggered by default platform
 *
 */
abstract class DefaultSdkExternalHandlerListener {}
