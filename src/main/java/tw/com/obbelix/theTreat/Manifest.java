package tw.com.obbelix.theTreat;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Generated class, so changes here are overwritten.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="tw.com.obbelix.theTreat.permission.C2D_MESSAGE";
    }
}
