/*
 * Maps each insurance kind to the drawable used as its icon and to its localized display label.
 * Both mappings are exhaustive `when` expressions over the enum with no else branch, so a new
 * MPCInsuranceKind value stops this file compiling until it is mapped in both functions. Labels
 * are looked up again on every call and are not cached.
 */
@file:JvmName("InsuranceKindKt")

package at.calnoren.gui.activity.insurance

import at.calnoren.application.MobilePocketApplication
import at.calnoren.common.StringResources
import at.calnoren.mobilepocket.DrawableResources
import at.calnoren.mpccore.repo.models.MPCInsuranceKind

/**
 * Returns a drawable resource id. HOUSEHOLD and HOME get different house icons, while
 * LEGAL_PROTECTION and OTHERS each get a different generic insurance icon.
 */
fun MPCInsuranceKind.getIconRes(): Int {
    return when (this) {
        MPCInsuranceKind.CAR -> DrawableResources.ic_car
        MPCInsuranceKind.MOTORBIKE -> DrawableResources.ic_motorcycle
        MPCInsuranceKind.HOUSEHOLD -> DrawableResources.ic_house
        MPCInsuranceKind.HOME -> DrawableResources.ic_house_2
        MPCInsuranceKind.TRAVEL -> DrawableResources.ic_travel
        MPCInsuranceKind.LEGAL_PROTECTION -> DrawableResources.ic_insurance
        MPCInsuranceKind.LIFE -> DrawableResources.ic_heart
        MPCInsuranceKind.ACCIDENT -> DrawableResources.ic_headache
        MPCInsuranceKind.PERSONAL_LIABILITY -> DrawableResources.ic_person_insurance
        MPCInsuranceKind.DOG -> DrawableResources.ic_dog
        MPCInsuranceKind.CAT -> DrawableResources.ic_cat
        MPCInsuranceKind.EBIKE -> DrawableResources.ic_ebike
        MPCInsuranceKind.BIKE -> DrawableResources.ic_bike
        MPCInsuranceKind.HEALTH -> DrawableResources.ic_medical_bag
        // OTHERS is the catch-all kind and gets the shield icon, so kinds without a picture of
        // their own still show one.
        MPCInsuranceKind.OTHERS -> DrawableResources.ic_insurance_shield
    }
}

/**
 * Each call resolves the string through MobilePocketApplication.instance, so the text matches the
 * resources in effect when the call is made. Every kind has its own string resource.
 */
fun MPCInsuranceKind.getDisplayName(): String {
    return when (this) {
        MPCInsuranceKind.CAR -> MobilePocketApplication.instance.getString(StringResources.insurance_kind_car)
        MPCInsuranceKind.MOTORBIKE ->
            MobilePocketApplication.instance.getString(StringResources.insurance_kind_motorbike)
        MPCInsuranceKind.HOUSEHOLD ->
            MobilePocketApplication.instance.getString(StringResources.insurance_kind_household)
        // HOME and HOUSEHOLD are separate kinds with separate labels, matching their separate
        // icons.
        MPCInsuranceKind.HOME -> MobilePocketApplication.instance.getString(StringResources.insurance_kind_home)
        MPCInsuranceKind.TRAVEL ->
            MobilePocketApplication.instance.getString(StringResources.insurance_kind_travel)
        MPCInsuranceKind.LEGAL_PROTECTION ->
            MobilePocketApplication.instance.getString(StringResources.insurance_kind_legal_protection)
        MPCInsuranceKind.LIFE -> MobilePocketApplication.instance.getString(StringResources.insurance_kind_life)
        MPCInsuranceKind.ACCIDENT ->
            MobilePocketApplication.instance.getString(StringResources.insurance_kind_accident)
        MPCInsuranceKind.PERSONAL_LIABILITY ->
            MobilePocketApplication.instance.getString(StringResources.insurance_kind_personal_liability)
        MPCInsuranceKind.DOG -> MobilePocketApplication.instance.getString(StringResources.insurance_kind_dog)
        MPCInsuranceKind.CAT -> MobilePocketApplication.instance.getString(StringResources.insurance_kind_cat)
        MPCInsuranceKind.EBIKE -> MobilePocketApplication.instance.getString(StringResources.insurance_kind_ebike)
        MPCInsuranceKind.BIKE -> MobilePocketApplication.instance.getString(StringResources.insurance_kind_bike)
        MPCInsuranceKind.HEALTH ->
            MobilePocketApplication.instance.getString(StringResources.insurance_kind_health)
        MPCInsuranceKind.OTHERS ->
            MobilePocketApplication.instance.getString(StringResources.insurance_kind_others)
    }
}
