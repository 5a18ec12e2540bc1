package app.ui14;

public final class StringConstants {
    // Stringler
    public static String first;
    public static String second;
    public static String third;
    public static String fourth;
    public static String fifth;
    public static String sixth;
    public static String seventh;
    public static String eighth;


    // Statik blok, sınıfı kaydedip stringleri initialize ediyor
    static {

    	Static.regClass(18);
       
        cinitclone();
    }

    // Initialize fonksiyonu
    public static void cinitclone() {
    	StaticInit.init(48);
        initValues(); // Başlangıç değerlerini ayarlar
    }

    // Şifreli veriyi çözmek için basit bir fonksiyon
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= (117 + i * 25); // XOR ile şifre çözme
        }
        return new String(chars);
    }

    // Başlangıç değerlerini set etme
    public static void initValues() {

       
        first = new String(new char[]{});
        second = new String(new char[]{});
        third = new String(new char[]{});
        fourth = new String(new char[]{});
        fifth = new String(new char[]{});
        sixth = new String(new char[]{});
        seventh = new String(new char[]{});
        eighth = decode("");     
    }

    // Değişkenleri null yapar
    public static void nullValues() {
        first = null;
        second = null;
        third = null;
        fourth = null;
        fifth = null;
        sixth = null;
        seventh = null;
        eighth = null;
    }

    // Değişkenleri temizler (null yapar)
    public static void clears() {
        first = null;
        second = null;
        third = null;
        fourth = null;
        fifth = null;
        sixth = null;
        seventh = null;
        eighth = null;

    }
}
