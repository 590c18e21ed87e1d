/*
 * Lottery settings that write themselves into an Android Parcel and rebuild from one.
 * writeToParcel first writes the two participant field types as enum names and then the terms
 * link. After that come three optional parts, each preceded by a 0/1 presence int.
 * createFromParcel reads exactly that sequence, so a field that is added or reordered must be
 * changed in both methods together.
 */
package at.calnoren.mpccore.repo.models

import android.os.Parcel
import android.os.Parcelable

data class MPCLottery(
    val participantEmailFieldType: ParticipantFieldType,
    val participantPhoneNumberFieldType: ParticipantFieldType,
    val termsConditionsLink: MPCTermsAndConditionLotteryLink,
    val links: List<MPCLotteryLink>? = null,
    val options: MPCOfflineLotteryOptions? = null,
    val participationsPerUser: Int? = null
):Parcelable{
    /**
     * Written to parcels by name and restored with valueOf, which throws on any name that no
     * constant matches.
     */
    enum class ParticipantFieldType{ REQUIRED, OPTIONAL, HIDDEN }

    companion object CREATOR : Parcelable.Creator<MPCLottery> {
        override fun createFromParcel(parcel: Parcel): MPCLottery {
            return MPCLottery(
                ParticipantFieldType.valueOf(parcel.readString()!!),
                ParticipantFieldType.valueOf(parcel.readString()!!),
                MPCTermsAndConditionLotteryLink.CREATOR.createFromParcel(parcel),
                links = if(parcel.readInt() == 0){
                    null
                }else{
                    val links = parcel.readInt()
                    ArrayList<MPCLotteryLink>(links).apply {
                        for(x in 0 until links){
                            this.add(MPCLotteryLink.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                options = if(parcel.readInt() == 0) {
                    null
                }else{
                    MPCOfflineLotteryOptions.CREATOR.createFromParcel(parcel)
                },
                participationsPerUser = if(parcel.readInt() == 0){
                    null
                }else{
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<MPCLottery?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.participantEmailFieldType.name)
        dest.writeString(this.participantPhoneNumberFieldType.name)
        // The terms link has no presence flag because it is non-null, and it is read back directly
        // after the two enum names.
        termsConditionsLink.writeToParcel(dest, flags)
        if(this.links == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(this.links.size)
            for(link in this.links) {
                link.writeToParcel(dest, flags)
            }
        }

        if(this.options == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            this.options.writeToParcel(dest, flags)
        }

        if(this.participationsPerUser == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(this.participationsPerUser)
        }
    }
}
