/*
 * Application class that adds nothing to the behavior inherited from BaseApplication.
 */
package com.dorlavia.stungun;

import unnamed.BaseApplication;

public class Application extends BaseApplication
{
}
