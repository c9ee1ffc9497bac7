/*
 * Supplies FamilyAddressMatchPresenter instances through Dagger's Factory interface.
 */
package cn.com.broadlink.unify.app.family.presenter;

import dagger.internal.Factory;

public final class FamilyAddressMatchPresenter_Factory implements Factory<FamilyAddressMatchPresenter> {
   /**
    * The presenter needs no dependencies, so create always hands out this single factory, while
    * get still builds a new presenter on every call.
    */
   public static final FamilyAddressMatchPresenter_Factory INSTANCE = new FamilyAddressMatchPresenter_Factory();

   public static Factory<FamilyAddressMatchPresenter> create() {
      return INSTANCE;
   }

   public FamilyAddressMatchPresenter get() {
      return new FamilyAddressMatchPresenter();
   }
}
