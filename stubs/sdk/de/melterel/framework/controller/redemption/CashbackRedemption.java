// Stand-in for the cashback redemption screen of the Melterel coupon framework (see
// de/melterel/framework/MelterelManager.java): the activity that hosts the cashback help pages
// (de/melterel/framwork/fragments/CashbackHelpFragmentAdapter); a tap on a page goes back through it.
package de.melterel.framework.controller.redemption;

import android.support.v4.app.FragmentActivity;

public class CashbackRedemption extends FragmentActivity {
}
