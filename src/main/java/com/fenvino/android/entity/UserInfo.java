/*
 * Holds a user's profile as one object tree. UserInfo keeps ten parts, each a nested static class
 * here or an entity type from this package, and each part is plain state reached through getters
 * and setters with no checks or conversion. Counts, flags and times are kept as String, so callers
 * parse them and handle null or non-numeric text themselves. Only UserBase can travel in a Parcel:
 * it writes four of its five fields in a fixed order and rebuilds them in that same order through
 * its CREATOR.
 */
package com.fenvino.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserInfo {
    private UserBase base;
    /**
     * capacity has the same IdentityEntity type as UserBase.capacityInfo, but the two are separate
     * references, and setting one leaves the other unchanged.
     */
    private IdentityEntity capacity;
    private Dynamic dynamic;
    private UserEdu edu;
    private Enterprise enterprise;
    private LevelEntity exp;
    private Interplay inter;
    /**
     * enterprise and real share the Enterprise type, so both hold the same shape of data (a desc,
     * a list, a URL and an isCert flag); only the field tells which one a value belongs to.
     */
    private Occupation occupation;
    private Enterprise real;
    private Receive receive;

    public UserBase getBase() {
        return base;
    }

    public IdentityEntity getCapacity() {
        return capacity;
    }

    public Dynamic getDynamic() {
        return dynamic;
    }

    public UserEdu getEdu() {
        return edu;
    }

    public Enterprise getEnterprise() {
        return enterprise;
    }

    public LevelEntity getExp() {
        return exp;
    }

    public Interplay getInter() {
        return inter;
    }

    public Occupation getOccupation() {
        return occupation;
    }

    public Enterprise getReal() {
        return real;
    }

    public Receive getReceive() {
        return receive;
    }

    public void setBase(UserBase base) {
        this.base = base;
    }

    public void setCapacity(IdentityEntity capacity) {
        this.capacity = capacity;
    }

    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    public void setEdu(UserEdu edu) {
        this.edu = edu;
    }

    public void setEnterprise(Enterprise enterprise) {
        this.enterprise = enterprise;
    }

    public void setExp(LevelEntity exp) {
        this.exp = exp;
    }

    public void setInter(Interplay inter) {
        this.inter = inter;
    }

    public void setOccupation(Occupation occupation) {
        this.occupation = occupation;
    }

    public void setReal(Enterprise real) {
        this.real = real;
    }

    public void setReceive(Receive receive) {
        this.receive = receive;
    }

    /**
     * One entry of Occupation's occupationPrise list; all three values, the type included, are
     * free text with no fixed set enforced here.
     */
    public static class OccupationPrise {
            private String occupationName;
            private String occupationPath;
            private String occupationType;

            public String getOccupationName() {
                return occupationName;
            }

            public String getOccupationPath() {
                return occupationPath;
            }

            public String getOccupationType() {
                return occupationType;
            }

            public void setOccupationName(String occupationName) {
                this.occupationName = occupationName;
            }

            public void setOccupationPath(String occupationPath) {
                this.occupationPath = occupationPath;
            }

            public void setOccupationType(String occupationType) {
                this.occupationType = occupationType;
            }
        }

    /**
     * isCert and isOccupationCert are separate String flags; nothing here keeps them consistent or
     * limits their values.
     */
    public static class Occupation {
        private String desc;
        private String isCert;
        private String isOccupationCert;
        private List<OccupationPrise> occupationPrise;
        private String occupationUrl;

        public String getDesc() {
            return desc;
        }

        public String getIsCert() {
            return isCert;
        }

        public String getIsOccupationCert() {
            return isOccupationCert;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that changes it changes this
         * object; it is null until setOccupationPrise runs.
         */
        public List<OccupationPrise> getOccupationPrise() {
            return occupationPrise;
        }

        public String getOccupationUrl() {
            return occupationUrl;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIsCert(String isCert) {
            this.isCert = isCert;
        }

        public void setIsOccupationCert(String isOccupationCert) {
            this.isOccupationCert = isOccupationCert;
        }

        public void setOccupationPrise(List<OccupationPrise> occupationPrise) {
            this.occupationPrise = occupationPrise;
        }

        public void setOccupationUrl(String occupationUrl) {
            this.occupationUrl = occupationUrl;
        }
    }

    /**
     * Each entry pairs a capacity id, name and path with an enterprise id, name and path; no check
     * ties the two triples together.
     */
    public static class EnterpriseInfo {
        private String capacityId;
        private String capacityName;
        private String capacityPath;
        private String enterPriseId;
        private String enterPriseName;
        private String enterPrisePath;

        public String getCapacityId() {
            return capacityId;
        }

        public String getCapacityName() {
            return capacityName;
        }

        public String getCapacityPath() {
            return capacityPath;
        }

        public String getEnterPriseId() {
            return enterPriseId;
        }

        public String getEnterPriseName() {
            return enterPriseName;
        }

        public String getEnterPrisePath() {
            return enterPrisePath;
        }

        public void setCapacityId(String capacityId) {
            this.capacityId = capacityId;
        }

        public void setCapacityName(String capacityName) {
            this.capacityName = capacityName;
        }

        public void setCapacityPath(String capacityPath) {
            this.capacityPath = capacityPath;
        }

        public void setEnterPriseId(String enterPriseId) {
            this.enterPriseId = enterPriseId;
        }

        public void setEnterPriseName(String enterPriseName) {
            this.enterPriseName = enterPriseName;
        }

        public void setEnterPrisePath(String enterPrisePath) {
            this.enterPrisePath = enterPrisePath;
        }
    }

    public static class Enterprise {
            private String desc;
            private List<EnterpriseInfo> enterPrise;
            private String enterUrl;
            private String isCert;

            public String getDesc() {
                return desc;
            }

            /**
             * Returns the stored list itself, so changes by a caller show up here; it is null
             * until setEnterPrise runs.
             */
            public List<EnterpriseInfo> getEnterPrise() {
                return enterPrise;
            }

            public String getEnterUrl() {
                return enterUrl;
            }

            public String getIsCert() {
                return isCert;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setEnterPrise(List<EnterpriseInfo> enterPrise) {
                this.enterPrise = enterPrise;
            }

            public void setEnterUrl(String enterUrl) {
                this.enterUrl = enterUrl;
            }

            public void setIsCert(String isCert) {
                this.isCert = isCert;
            }
        }

    /**
     * dynamicCount is text, not a number, so showing or comparing it needs parsing and a null
     * check.
     */
    public static class Dynamic {
        private String dynamicCount;

        public String getDynamicCount() {
            return dynamicCount;
        }

        public void setDynamicCount(String dynamicCount) {
            this.dynamicCount = dynamicCount;
        }
    }

    /**
     * Both counts are Strings, so sorting them as text puts "9" after "10"; parse them before
     * comparing or adding.
     */
    public static class Receive {
        private String collectNum;
        private String thumbNum;

        public String getCollectNum() {
            return collectNum;
        }

        public String getThumbNum() {
            return thumbNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public void setThumbNum(String thumbNum) {
            this.thumbNum = thumbNum;
        }
    }

    /**
     * attentionCount and fansCount are text like the other counts and are never converted here.
     */
    public static class Interplay {
        private String attentionCount;
        private String fansCount;

        public String getAttentionCount() {
            return attentionCount;
        }

        public String getFansCount() {
            return fansCount;
        }

        public void setAttentionCount(String attentionCount) {
            this.attentionCount = attentionCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }
    }

    /**
     * admissionTime is kept as raw text; no date format is parsed or checked here.
     */
    public static class UserEdu {
        private String admissionTime;
        private String eduDesc;
        private String eduStatus;
        private String orgId;
        private String orgName;
        private String orgType;

        public String getAdmissionTime() {
            return admissionTime;
        }

        public String getEduDesc() {
            return eduDesc;
        }

        public String getEduStatus() {
            return eduStatus;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrgType() {
            return orgType;
        }

        public void setAdmissionTime(String admissionTime) {
            this.admissionTime = admissionTime;
        }

        public void setEduDesc(String eduDesc) {
            this.eduDesc = eduDesc;
        }

        public void setEduStatus(String eduStatus) {
            this.eduStatus = eduStatus;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }
    }

    /**
     * The only part of UserInfo that can be put in a Parcel; the other parts, and UserInfo itself,
     * cannot.
     */
    public static class UserBase implements Parcelable {
        private String accountNickName;
        /**
         * capacityInfo is not written by writeToParcel, so a UserBase rebuilt from a Parcel has it
         * null.
         */
        private IdentityEntity capacityInfo;
        private String headAvatar;
        private String phoneNumber;
        private String userId;

        public String getAccountNickName() {
            return accountNickName;
        }

        public IdentityEntity getCapacityInfo() {
            return capacityInfo;
        }

        public String getHeadAvatar() {
            return headAvatar;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getUserId() {
            return userId;
        }

        public void setAccountNickName(String accountNickName) {
            this.accountNickName = accountNickName;
        }

        public void setCapacityInfo(IdentityEntity capacityInfo) {
            this.capacityInfo = capacityInfo;
        }

        public void setHeadAvatar(String headAvatar) {
            this.headAvatar = headAvatar;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Returning 0 declares that the parcel holds no file descriptors, which fits since only
         * Strings are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes phoneNumber, accountNickName, headAvatar and userId in that order, which differs
         * from declaration order. Parcel values carry no names, so the Parcel constructor must
         * read in exactly this order, and a new field must be added at the same position in both
         * places. A null string is written as null and reads back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.phoneNumber);
            dest.writeString(this.accountNickName);
            dest.writeString(this.headAvatar);
            dest.writeString(this.userId);
        }

        /**
         * Leaves all fields null; used when a UserBase is built through setters rather than from a
         * Parcel.
         */
        public UserBase() {
        }

        /**
         * Reads the four strings in the order writeToParcel wrote them; swapping two lines here
         * silently swaps those fields, for example the phone number would land in accountNickName.
         */
        protected UserBase(Parcel in) {
            this.phoneNumber = in.readString();
            this.accountNickName = in.readString();
            this.headAvatar = in.readString();
            this.userId = in.readString();
        }

        /**
         * Android looks up this public static final CREATOR field by name to rebuild UserBase
         * values; newArray only allocates an array of nulls of the given size.
         */
        public static final Parcelable.Creator<UserBase> CREATOR = new Parcelable.Creator<UserBase>() {
            @Override
            public UserBase createFromParcel(Parcel source) {
                return new UserBase(source);
            }

            @Override
            public UserBase[] newArray(int size) {
                return new UserBase[size];
            }
        };
    }
}
