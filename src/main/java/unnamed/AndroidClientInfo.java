/*
 * Immutable value holder for twelve device and build attributes, with equality, hashing and a
 * readable string all based on every field. equals and hashCode walk the fields in the same
 * declaration order, so two instances that compare equal also produce the same hash. Each method
 * calls equals or hashCode on the fields directly, so every field must be non-null when they run.
 */
package unnamed;

public final class AndroidClientInfo extends BaseClientInfo {
    /**
     * Boxed Integer, so its own equals and hashCode are used; Integer.hashCode is the value
     * itself.
     */
    public final Integer sdkVersion;

    public final String model;

    public final String hardware;

    public final String device;

    public final String product;

    public final String osBuild;

    public final String manufacturer;

    public final String fingerprint;

    public final String locale;

    public final String country;

    public final String mccMnc;

    public final String applicationBuild;

    /**
     * Stores every argument as given with no checks; a null is not rejected here, and equals or
     * hashCode then throw NullPointerException when they reach it.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product,
            String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc,
            String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public final boolean equals(Object other) {
        // Starts as true so the same-reference case falls through to the final return without
        // comparing any field.
        boolean result = true;

        if (other == this) {
        } else if (other instanceof BaseClientInfo) {
            // Fields are compared one by one in declaration order; the nested ifs stop at the
            // first mismatch, and only a full match of all twelve reaches the early return of
            // true.
            Integer otherSdkVersion = ((AndroidClientInfo)((BaseClientInfo)other)).sdkVersion;

            if (this.sdkVersion.equals(otherSdkVersion)) {
                String otherModel = ((AndroidClientInfo)((BaseClientInfo)other)).model;

                if (this.model.equals(otherModel)) {
                    String otherHardware = ((AndroidClientInfo)((BaseClientInfo)other)).hardware;

                    if (this.hardware.equals(otherHardware)) {
                        String otherDevice = ((AndroidClientInfo)((BaseClientInfo)other)).device;

                        if (this.device.equals(otherDevice)) {
                            String otherProduct = ((AndroidClientInfo)((BaseClientInfo)other)).product;

                            if (this.product.equals(otherProduct)) {
                                String otherOsBuild = ((AndroidClientInfo)((BaseClientInfo)other)).osBuild;

                                if (this.osBuild.equals(otherOsBuild)) {
                                    String otherManufacturer = ((AndroidClientInfo)((BaseClientInfo)other)).manufacturer;

                                    if (this.manufacturer.equals(otherManufacturer)) {
                                        String otherFingerprint = ((AndroidClientInfo)((BaseClientInfo)other)).fingerprint;

                                        if (this.fingerprint.equals(otherFingerprint)) {
                                            String otherLocale = ((AndroidClientInfo)((BaseClientInfo)other)).locale;

                                            if (this.locale.equals(otherLocale)) {
                                                String otherCountry = ((AndroidClientInfo)((BaseClientInfo)other)).country;

                                                if (this.country.equals(otherCountry)) {
                                                    String otherMccMnc = ((AndroidClientInfo)((BaseClientInfo)other)).mccMnc;

                                                    if (this.mccMnc.equals(otherMccMnc)) {
                                                        String otherApplicationBuild = ((AndroidClientInfo)((BaseClientInfo)other)).applicationBuild;

                                                        if (this.applicationBuild.equals(otherApplicationBuild)) {
                                                            return result;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached whenever any field comparison failed, so the method returns false.
            result = false;
        } else {
            // Objects that are not BaseClientInfo, including null, are never equal.
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, starting from sdkVersion's hash XOR 1000003; each
        // later step multiplies by 1000003 and XORs in the next field's hash. For sdkVersion 30
        // the first term is 30 ^ 1000003 = 1000029, which is multiplied by 1000003 before model's
        // hash is XORed in; int overflow simply wraps.
        int hash = (((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003 ^ this.model.hashCode()) * 1000003
                ^ this.hardware.hashCode()) * 1000003 ^ this.device.hashCode()) * 1000003 ^ this.product.hashCode())
                * 1000003 ^ this.osBuild.hashCode()) * 1000003 ^ this.manufacturer.hashCode()) * 1000003
                ^ this.fingerprint.hashCode()) * 1000003 ^ this.locale.hashCode()) * 1000003 ^ this.country.hashCode())
                * 1000003 ^ this.mccMnc.hashCode()) * 1000003;
        // applicationBuild is XORed in last, after the final multiply.
        return this.applicationBuild.hashCode() ^ hash;
    }

    @Override
    public final String toString() {
        // Produces AndroidClientInfo{sdkVersion=..., model=..., ...} with fields in declaration
        // order; StringBuilder prints a null field as the text null rather than throwing.
        StringBuilder builder = new StringBuilder("AndroidClientInfo{sdkVersion=");

        builder.append(this.sdkVersion);
        builder.append(", model=");
        builder.append(this.model);
        builder.append(", hardware=");
        builder.append(this.hardware);
        builder.append(", device=");
        builder.append(this.device);
        builder.append(", product=");
        builder.append(this.product);
        builder.append(", osBuild=");
        builder.append(this.osBuild);
        builder.append(", manufacturer=");
        builder.append(this.manufacturer);
        builder.append(", fingerprint=");
        builder.append(this.fingerprint);
        builder.append(", locale=");
        builder.append(this.locale);
        builder.append(", country=");
        builder.append(this.country);
        builder.append(", mccMnc=");
        builder.append(this.mccMnc);
        builder.append(", applicationBuild=");
        builder.append(this.applicationBuild);
        builder.append("}");

        return builder.toString();
    }
}
