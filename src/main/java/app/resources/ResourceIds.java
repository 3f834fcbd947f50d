/*
 * Holds fixed lookup data only: integer arrays, each an ordered list of ids, and int constants
 * that give a slot number inside one particular array. A value read by position from a result laid
 * out like attrsN is picked out with the matching attrsNIndexK, so each constant only means
 * something next to its own array and that array's current order. There are no methods and no
 * instance state. Every field is static and is set once when the class initializes. In every
 * constant shown, the value equals the number after Index in its name, and every array lists its
 * ids in ascending order.
 */
package app.resources;

// Styled attribute id sets (attrsN) and the positions of single attributes within them (attrsNIndexK).
public final class ResourceIds {

    /**
     * Constants for different arrays are interleaved here, so find the ones for a given array by
     * the name prefix, not by where they sit in this list. Each is a zero-based offset. So
     * attrs26Index17 = 17 names the eighteenth slot of attrs26, which currently holds 2130968736.
     * The same number applied to any other array names an unrelated slot.
     */
    public static final int attrs26Index17 = 17;
    /**
     * attrs31 holds 17 ids, so its offsets run from 0 to 16, and each of them has a constant in
     * this list. Offset 11 currently holds 2130969336.
     */
    public static final int attrs31Index11 = 11;
    /**
     * attrs50 has three entries, and offsets 0, 1 and 2 cover all of them: 16843017, 16843264 and
     * 2130968983, in that order.
     */
    public static final int attrs50Index0 = 0;
    /**
     * attrs70 has ten entries. Constants exist for offsets 1 to 4 and 6 to 9, but not for 0 or 5.
     * Those two slots still count, so offset 3 lands on 2130968853. Removing the unnamed first
     * entry 16843277 would move every attrs70 constant onto the id that follows its current one.
     */
    public static final int attrs70Index3 = 3;
    /**
     * attrs118 has 63 entries, so its valid offsets run from 0 to 62. Offset 27 holds 2130968920.
     */
    public static final int attrs118Index27 = 27;
    /**
     * Each of these is a compile-time constant, and Java copies such values into the classes that
     * read them. A changed number here therefore reaches another class only after that class is
     * compiled again. The arrays below, by contrast, are read at run time.
     */
    public static final int attrs26Index18 = 18;
    public static final int attrs31Index12 = 12;
    public static final int attrs50Index1 = 1;
    public static final int attrs70Index4 = 4;
    public static final int attrs118Index28 = 28;
    public static final int attrs26Index19 = 19;
    public static final int attrs31Index13 = 13;
    public static final int attrs50Index2 = 2;
    public static final int attrs70Index6 = 6;
    public static final int attrs118Index29 = 29;
    public static final int attrs26Index20 = 20;
    public static final int attrs31Index14 = 14;
    public static final int attrs70Index7 = 7;
    public static final int attrs118Index30 = 30;
    public static final int attrs26Index21 = 21;
    public static final int attrs31Index15 = 15;
    public static final int attrs70Index8 = 8;
    public static final int attrs118Index31 = 31;
    public static final int attrs26Index22 = 22;
    public static final int attrs31Index16 = 16;
    public static final int attrs70Index9 = 9;
    public static final int attrs118Index32 = 32;
    /**
     * attrs22 has twelve entries, and its constants, Index0 through Index11, cover every slot
     * without a gap.
     */
    public static final int attrs22Index0 = 0;
    public static final int attrs26Index23 = 23;
    public static final int attrs118Index33 = 33;
    public static final int attrs22Index1 = 1;
    public static final int attrs26Index24 = 24;
    /**
     * attrs32 has two entries, so only offsets 0 and 1 are valid for it.
     */
    public static final int attrs32Index0 = 0;
    /**
     * attrs71 has ten entries, and offsets 0 through 9 each have a constant. Offset 9 is its last
     * slot and holds 2130969060.
     */
    public static final int attrs71Index0 = 0;
    public static final int attrs118Index34 = 34;
    public static final int attrs22Index2 = 2;
    public static final int attrs26Index25 = 25;
    public static final int attrs32Index1 = 1;
    public static final int attrs71Index1 = 1;
    public static final int attrs118Index35 = 35;
    public static final int attrs22Index3 = 3;
    public static final int attrs26Index26 = 26;
    public static final int attrs71Index2 = 2;
    /**
     * attrs116 has 16 entries. Constants cover offsets 0 to 10, 12 and 14, so 11, 13 and 15 have
     * no name. Offset 12 is the first slot past the twelve smaller ids and holds 2130968973.
     * Offset 14 holds 2130969462.
     */
    public static final int attrs116Index0 = 0;
    public static final int attrs118Index36 = 36;
    public static final int attrs22Index4 = 4;
    public static final int attrs26Index27 = 27;
    public static final int attrs71Index3 = 3;
    public static final int attrs116Index1 = 1;
    public static final int attrs118Index37 = 37;
    public static final int attrs22Index5 = 5;
    public static final int attrs26Index28 = 28;
    public static final int attrs71Index4 = 4;
    /**
     * attrs95 holds a single id, 2130969198, so 0 is its only valid offset. Any larger offset into
     * it throws ArrayIndexOutOfBoundsException.
     */
    public static final int attrs95Index0 = 0;
    public static final int attrs116Index2 = 2;
    public static final int attrs118Index38 = 38;
    public static final int attrs22Index6 = 6;
    public static final int attrs26Index29 = 29;
    public static final int attrs71Index5 = 5;
    public static final int attrs116Index3 = 3;
    public static final int attrs118Index39 = 39;
    public static final int attrs22Index7 = 7;
    public static final int attrs26Index30 = 30;
    public static final int attrs71Index6 = 6;
    public static final int attrs116Index4 = 4;
    public static final int attrs118Index40 = 40;
    public static final int attrs22Index8 = 8;
    public static final int attrs26Index31 = 31;
    public static final int attrs71Index7 = 7;
    public static final int attrs116Index5 = 5;
    public static final int attrs118Index41 = 41;
    public static final int attrs22Index9 = 9;
    public static final int attrs26Index32 = 32;
    public static final int attrs71Index8 = 8;
    public static final int attrs116Index6 = 6;
    public static final int attrs118Index42 = 42;
    public static final int attrs22Index10 = 10;
    public static final int attrs26Index33 = 33;
    public static final int attrs71Index9 = 9;
    public static final int attrs116Index7 = 7;
    public static final int attrs118Index43 = 43;
    public static final int attrs22Index11 = 11;
    public static final int attrs26Index34 = 34;
    /**
     * attrs100 also has exactly one entry, so this offset, 0, is the only one that can be used
     * with it.
     */
    public static final int attrs100Index0 = 0;
    public static final int attrs116Index8 = 8;
    public static final int attrs118Index44 = 44;
    public static final int attrs26Index35 = 35;
    /**
     * attrs65 is four consecutive ids, 2130968650 to 2130968653, and Index0 to Index3 map to them
     * one to one.
     */
    public static final int attrs65Index0 = 0;
    /**
     * attrs72 has twelve entries, with constants for 0 to 6 plus 10 and 11. Offsets 10 and 11 hold
     * 2130969407 and 2130969408. The same pair sits at offsets 19 and 20 in attrs68 and at 9 and
     * 10 in attrs103, so a shared id does not mean a shared offset.
     */
    public static final int attrs72Index0 = 0;
    public static final int attrs116Index9 = 9;
    public static final int attrs118Index45 = 45;
    /**
     * attrs23 has 13 entries, with constants for 0 to 11. Offset 11 holds 2130969359, the same id
     * found at offset 37 in attrs26 and at offset 0 in attrs75. An attrs23 constant therefore
     * picks a different id if applied to those arrays.
     */
    public static final int attrs23Index0 = 0;
    public static final int attrs26Index36 = 36;
    public static final int attrs65Index1 = 1;
    public static final int attrs72Index1 = 1;
    public static final int attrs116Index10 = 10;
    public static final int attrs118Index46 = 46;
    public static final int attrs23Index1 = 1;
    public static final int attrs26Index37 = 37;
    /**
     * attrs43 has six entries and constants for offsets 0, 2, 3, 4 and 5. Offset 1, which holds
     * 2130968902, has no name but still occupies its slot, so offsets 2 to 5 sit one place after
     * it.
     */
    public static final int attrs43Index0 = 0;
    public static final int attrs65Index2 = 2;
    public static final int attrs72Index2 = 2;
    /**
     * attrs102 holds ten ids, and each offset from 0 through 9 has a constant.
     */
    public static final int attrs102Index0 = 0;
    public static final int attrs116Index12 = 12;
    public static final int attrs118Index47 = 47;
    public static final int attrs23Index2 = 2;
    /**
     * In attrs26, offset 37 holds 2130969359 and offset 38 holds 2130969362, which has no constant
     * here. Index39 therefore lands on 2130969369. If the entry at 38 were removed, offset 39
     * would hold 2130969487 instead.
     */
    public static final int attrs26Index39 = 39;
    public static final int attrs43Index2 = 2;
    public static final int attrs65Index3 = 3;
    public static final int attrs72Index3 = 3;
    public static final int attrs102Index1 = 1;
    public static final int attrs116Index14 = 14;
    public static final int attrs118Index48 = 48;
    public static final int attrs23Index3 = 3;
    public static final int attrs26Index40 = 40;
    public static final int attrs43Index3 = 3;
    public static final int attrs72Index4 = 4;
    public static final int attrs102Index2 = 2;
    public static final int attrs118Index49 = 49;
    public static final int attrs23Index4 = 4;
    public static final int attrs26Index41 = 41;
    public static final int attrs43Index4 = 4;
    public static final int attrs72Index5 = 5;
    public static final int attrs102Index3 = 3;
    /**
     * attrs117 has one entry, 2130969488, so only offset 0 applies to it.
     */
    public static final int attrs117Index0 = 0;
    public static final int attrs118Index50 = 50;
    public static final int attrs23Index5 = 5;
    public static final int attrs43Index5 = 5;
    /**
     * attrs67 has one entry, 16843296. That id also appears in attrs101, but at offset 2. Applied
     * to attrs101, this offset 0 would pick 16842970 instead.
     */
    public static final int attrs67Index0 = 0;
    public static final int attrs72Index6 = 6;
    public static final int attrs102Index4 = 4;
    public static final int attrs118Index51 = 51;
    public static final int attrs23Index6 = 6;
    /**
     * attrs27 has seven entries and a constant for each of them, 0 through 6.
     */
    public static final int attrs27Index0 = 0;
    public static final int attrs72Index10 = 10;
    public static final int attrs102Index5 = 5;
    /**
     * attrs118 constants run from 0 to 52 and from 55 to 62. The unnamed offsets 53 and 54 hold
     * 2130969359 and 2130969362. They keep the named offsets from 55 upward on their current ids,
     * and dropping either would move each of those to the next id.
     */
    public static final int attrs118Index0 = 0;
    public static final int attrs118Index52 = 52;
    public static final int attrs23Index7 = 7;
    public static final int attrs27Index1 = 1;
    /**
     * attrs44 has two entries, 2130968666 and 2130968667. attrs46 begins with the same id, so
     * offset 0 gives the same id in both, only because both lists start with it.
     */
    public static final int attrs44Index0 = 0;
    /**
     * attrs68 has 21 entries. Constants cover 0 to 16 plus 19 and 20, so offsets 17 and 18 have no
     * name. Offset 19 holds 2130969407 and offset 20 holds 2130969408.
     */
    public static final int attrs68Index0 = 0;
    public static final int attrs72Index11 = 11;
    public static final int attrs102Index6 = 6;
    public static final int attrs118Index1 = 1;
    public static final int attrs118Index55 = 55;
    public static final int attrs23Index8 = 8;
    public static final int attrs27Index2 = 2;
    public static final int attrs44Index1 = 1;
    public static final int attrs68Index1 = 1;
    public static final int attrs102Index7 = 7;
    public static final int attrs118Index2 = 2;
    public static final int attrs118Index56 = 56;
    public static final int attrs23Index9 = 9;
    public static final int attrs27Index3 = 3;
    public static final int attrs68Index2 = 2;
    /**
     * attrs73 and attrs74 hold the same two ids in the same order. They are still separate arrays
     * with separate constants, so writing a slot of one leaves the other unchanged.
     */
    public static final int attrs73Index0 = 0;
    public static final int attrs102Index8 = 8;
    public static final int attrs118Index3 = 3;
    public static final int attrs118Index57 = 57;
    public static final int attrs23Index10 = 10;
    public static final int attrs27Index4 = 4;
    /**
     * attrs45 has 17 entries, with constants for 0 to 12 and then 15 and 16. Offset 15 holds
     * 2130969369, because offsets 13 and 14 hold 2130969359 and 2130969362.
     */
    public static final int attrs45Index0 = 0;
    public static final int attrs68Index3 = 3;
    public static final int attrs73Index1 = 1;
    public static final int attrs102Index9 = 9;
    public static final int attrs118Index4 = 4;
    public static final int attrs118Index58 = 58;
    public static final int attrs23Index11 = 11;
    public static final int attrs27Index5 = 5;
    public static final int attrs45Index1 = 1;
    public static final int attrs68Index4 = 4;
    public static final int attrs118Index5 = 5;
    public static final int attrs118Index59 = 59;
    public static final int attrs27Index6 = 6;
    public static final int attrs45Index2 = 2;
    public static final int attrs68Index5 = 5;
    public static final int attrs74Index0 = 0;
    /**
     * attrs103 has eleven entries, with constants for 0 to 6 and then 9 and 10. Offset 9 lands on
     * 2130969407, because offsets 7 and 8 hold 2130969359 and 2130969362.
     */
    public static final int attrs103Index0 = 0;
    public static final int attrs118Index6 = 6;
    public static final int attrs118Index60 = 60;
    public static final int attrs45Index3 = 3;
    public static final int attrs68Index6 = 6;
    public static final int attrs74Index1 = 1;
    public static final int attrs103Index1 = 1;
    public static final int attrs118Index7 = 7;
    public static final int attrs118Index61 = 61;
    /**
     * Offset 3 is the only one named for attrs25, which has 13 entries. It holds 2130968710, the
     * second id after the two smaller ones at offsets 0 and 1.
     */
    public static final int attrs25Index3 = 3;
    public static final int attrs45Index4 = 4;
    public static final int attrs68Index7 = 7;
    public static final int attrs103Index2 = 2;
    public static final int attrs118Index8 = 8;
    public static final int attrs118Index62 = 62;
    /**
     * attrs29 has two entries, so offsets 0 and 1 are its only valid ones.
     */
    public static final int attrs29Index0 = 0;
    public static final int attrs45Index5 = 5;
    public static final int attrs68Index8 = 8;
    /**
     * attrs75 is just the pair 2130969359 and 2130969362. Offset 0 here names an id that other
     * arrays reach with much larger offsets, such as 11 in attrs23 or 37 in attrs26.
     */
    public static final int attrs75Index0 = 0;
    public static final int attrs103Index3 = 3;
    public static final int attrs118Index9 = 9;
    /**
     * attrs26 has 42 entries, so its valid offsets run from 0 to 41. Offset 0 holds 16842804, its
     * smallest id.
     */
    public static final int attrs26Index0 = 0;
    public static final int attrs29Index1 = 1;
    public static final int attrs45Index6 = 6;
    public static final int attrs68Index9 = 9;
    public static final int attrs75Index1 = 1;
    public static final int attrs103Index4 = 4;
    public static final int attrs118Index10 = 10;
    /**
     * attrs119 has three entries, and offsets 0 to 2 cover them, starting with 16842804.
     */
    public static final int attrs119Index0 = 0;
    public static final int attrs26Index1 = 1;
    public static final int attrs45Index7 = 7;
    public static final int attrs68Index10 = 10;
    public static final int attrs103Index5 = 5;
    public static final int attrs118Index11 = 11;
    public static final int attrs119Index1 = 1;
    /**
     * attrs11 has eight entries and a constant for every offset from 0 to 7. Offset 3 holds
     * 2130968902, the first id past the three smaller ones.
     */
    public static final int attrs11Index0 = 0;
    public static final int attrs26Index2 = 2;
    /**
     * attrs30 has three entries, with constants for offsets 0 to 2.
     */
    public static final int attrs30Index0 = 0;
    public static final int attrs45Index8 = 8;
    public static final int attrs68Index11 = 11;
    /**
     * attrs76 and attrs77 share their last two ids, 16844159 and 2130969138, at the same offsets 1
     * and 2, but they differ at offset 0.
     */
    public static final int attrs76Index0 = 0;
    public static final int attrs103Index6 = 6;
    public static final int attrs118Index12 = 12;
    public static final int attrs119Index2 = 2;
    public static final int attrs11Index1 = 1;
    public static final int attrs26Index3 = 3;
    public static final int attrs30Index1 = 1;
    public static final int attrs45Index9 = 9;
    public static final int attrs68Index12 = 12;
    public static final int attrs76Index1 = 1;
    public static final int attrs103Index9 = 9;
    public static final int attrs118Index13 = 13;
    public static final int attrs11Index2 = 2;
    public static final int attrs26Index4 = 4;
    public static final int attrs30Index2 = 2;
    public static final int attrs45Index10 = 10;
    public static final int attrs68Index13 = 13;
    public static final int attrs76Index2 = 2;
    public static final int attrs103Index10 = 10;
    public static final int attrs118Index14 = 14;
    public static final int attrs11Index3 = 3;
    public static final int attrs26Index5 = 5;
    public static final int attrs45Index11 = 11;
    public static final int attrs68Index14 = 14;
    public static final int attrs118Index15 = 15;
    public static final int attrs11Index4 = 4;
    public static final int attrs26Index6 = 6;
    /**
     * attrs31 offsets start here at 0, which holds 2130968768. With the attrs31 constants listed
     * earlier, they name every slot of that array.
     */
    public static final int attrs31Index0 = 0;
    public static final int attrs45Index12 = 12;
    public static final int attrs68Index15 = 15;
    public static final int attrs77Index0 = 0;
    public static final int attrs118Index16 = 16;
    public static final int attrs11Index5 = 5;
    public static final int attrs26Index7 = 7;
    public static final int attrs31Index1 = 1;
    public static final int attrs45Index15 = 15;
    public static final int attrs68Index16 = 16;
    public static final int attrs77Index1 = 1;
    public static final int attrs118Index17 = 17;
    public static final int attrs11Index6 = 6;
    public static final int attrs26Index8 = 8;
    public static final int attrs31Index2 = 2;
    public static final int attrs45Index16 = 16;
    public static final int attrs68Index19 = 19;
    public static final int attrs77Index2 = 2;
    /**
     * attrs106 has eight entries, with a constant for each offset from 0 to 7.
     */
    public static final int attrs106Index0 = 0;
    public static final int attrs118Index18 = 18;
    public static final int attrs11Index7 = 7;
    public static final int attrs26Index9 = 9;
    public static final int attrs31Index3 = 3;
    public static final int attrs68Index20 = 20;
    public static final int attrs106Index1 = 1;
    public static final int attrs118Index19 = 19;
    public static final int attrs26Index10 = 10;
    public static final int attrs31Index4 = 4;
    /**
     * attrs46 holds the single id 2130968666, so offset 0 is its only valid slot.
     */
    public static final int attrs46Index0 = 0;
    public static final int attrs106Index2 = 2;
    public static final int attrs118Index20 = 20;
    public static final int attrs26Index11 = 11;
    public static final int attrs31Index5 = 5;
    /**
     * attrs69 has three entries, named by offsets 0, 1 and 2.
     */
    public static final int attrs69Index0 = 0;
    /**
     * attrs79 holds one id, 2130969240, at offset 0.
     */
    public static final int attrs79Index0 = 0;
    public static final int attrs106Index3 = 3;
    public static final int attrs118Index21 = 21;
    /**
     * attrs13 has two entries, 2130969133 and 2130969134, at offsets 0 and 1.
     */
    public static final int attrs13Index0 = 0;
    public static final int attrs26Index12 = 12;
    public static final int attrs31Index6 = 6;
    /**
     * attrs47 holds two ids, and both of its offsets are named.
     */
    public static final int attrs47Index0 = 0;
    public static final int attrs69Index1 = 1;
    public static final int attrs106Index4 = 4;
    public static final int attrs118Index22 = 22;
    public static final int attrs13Index1 = 1;
    public static final int attrs26Index13 = 13;
    public static final int attrs31Index7 = 7;
    public static final int attrs47Index1 = 1;
    public static final int attrs69Index2 = 2;
    public static final int attrs106Index5 = 5;
    public static final int attrs118Index23 = 23;
    public static final int attrs26Index14 = 14;
    public static final int attrs31Index8 = 8;
    public static final int attrs106Index6 = 6;
    public static final int attrs118Index24 = 24;
    public static final int attrs26Index15 = 15;
    public static final int attrs31Index9 = 9;
    public static final int attrs70Index1 = 1;
    public static final int attrs106Index7 = 7;
    public static final int attrs118Index25 = 25;
    public static final int attrs26Index16 = 16;
    public static final int attrs31Index10 = 10;
    public static final int attrs70Index2 = 2;
    public static final int attrs118Index26 = 26;

    /**
     * Each array below is a public static final field. In Java, final fixes only the reference:
     * the elements can still be assigned, and every reader shares the same array object. attrs1
     * has 29 ids, and none of the index constants in this class name one of its slots.
     */
    public static final int[] attrs1 = {
            2130968648, 2130968655, 2130968656, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807,
            2130968808, 2130968846, 2130968874, 2130968875, 2130968902, 2130968993, 2130969000, 2130969006,
            2130969007, 2130969010, 2130969024, 2130969045, 2130969156, 2130969241, 2130969299, 2130969316,
            2130969317, 2130969411, 2130969414, 2130969512, 2130969522
    };

    /**
     * attrs2 and attrs3 each hold a single id. The 16843071 in attrs3 also opens attrs25 and
     * appears in attrs35, attrs36, attrs38 and attrs121, at other offsets.
     */
    public static final int[] attrs2 = {
            16842931
    };

    public static final int[] attrs3 = {
            16843071
    };

    /**
     * attrs4 is empty. Its length is 0, a loop over it runs no times, and any offset into it
     * throws ArrayIndexOutOfBoundsException. No constant in this class refers to it.
     */
    public static final int[] attrs4 = {

    };

    /**
     * Five of the six ids in attrs5 also appear in attrs1, but at different offsets. For example,
     * 2130969414 is at offset 4 here and at offset 26 in attrs1.
     */
    public static final int[] attrs5 = {
            2130968648, 2130968655, 2130968764, 2130968993, 2130969414, 2130969522
    };

    public static final int[] attrs6 = {
            2130968927, 2130969031
    };

    public static final int[] attrs7 = {
            16842994, 2130968702, 2130968703, 2130969145, 2130969146, 2130969236, 2130969373, 2130969375
    };

    /**
     * attrs8 and attrs109 list the same six ids in the same order, yet they are two distinct
     * arrays.
     */
    public static final int[] attrs8 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * attrs9, attrs10 and attrs110 all contain 16843161, at offsets 1, 0 and 0 respectively.
     */
    public static final int[] attrs9 = {
            16842960, 16843161
    };

    public static final int[] attrs10 = {
            16843161, 16843849, 16843850, 16843851
    };

    /**
     * In attrs11, offsets 0 to 2 hold the three smaller ids and offsets 3 to 7 hold the five
     * larger ones. So attrs11Index7 picks 2130969405, the array's last entry.
     */
    public static final int[] attrs11 = {
            16842964, 16843919, 16844096, 2130968902, 2130968928, 2130969135, 2130969136, 2130969405
    };

    public static final int[] attrs12 = {
            2130969399, 2130969400, 2130969402, 2130969403
    };

    public static final int[] attrs13 = {
            2130969133, 2130969134
    };

    public static final int[] attrs14 = {
            16843033, 2130969389, 2130969510, 2130969511
    };

    public static final int[] attrs15 = {
            16843074, 2130969506, 2130969507, 2130969508
    };

    public static final int[] attrs16 = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    public static final int[] attrs17 = {
            16842804, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968883, 2130968884,
            2130968885, 2130968886, 2130968888, 2130968889, 2130968890, 2130968891, 2130968951, 2130968973,
            2130968981, 2130969068, 2130969138, 2130969462, 2130969490
    };

    /**
     * attrs18 has 125 ids, and none of its offsets has a named constant in this class.
     */
    public static final int[] attrs18 = {
            16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
            2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593,
            2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601,
            2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
            2130968613, 2130968618, 2130968619, 2130968620, 2130968621, 2130968640, 2130968678, 2130968695,
            2130968696, 2130968697, 2130968698, 2130968699, 2130968705, 2130968706, 2130968719, 2130968728,
            2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968785,
            2130968786, 2130968793, 2130968818, 2130968865, 2130968870, 2130968871, 2130968876, 2130968878,
            2130968894, 2130968895, 2130968898, 2130968899, 2130968901, 2130969006, 2130969022, 2130969141,
            2130969142, 2130969143, 2130969144, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151,
            2130969152, 2130969153, 2130969154, 2130969155, 2130969272, 2130969273, 2130969274, 2130969298,
            2130969300, 2130969320, 2130969322, 2130969323, 2130969324, 2130969341, 2130969344, 2130969346,
            2130969347, 2130969386, 2130969387, 2130969426, 2130969473, 2130969475, 2130969476, 2130969477,
            2130969479, 2130969480, 2130969481, 2130969482, 2130969485, 2130969486, 2130969524, 2130969525,
            2130969526, 2130969527, 2130969566, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581,
            2130969582, 2130969583, 2130969584, 2130969585, 2130969586
    };

    public static final int[] attrs19 = {
            2130968649, 2130968659, 2130968661, 2130969008, 2130969206, 2130969247, 2130969565
    };

    public static final int[] attrs20 = {
            16843065, 2130968998, 2130969025, 2130969217, 2130969365, 2130969367, 2130969534, 2130969537,
            2130969539
    };

    public static final int[] attrs21 = {
            2130968657, 2130968902, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130969001,
            2130969260, 2130969262, 2130969263
    };

    public static final int[] attrs22 = {
            2130968657, 2130968902, 2130969037, 2130969040, 2130969042, 2130969043, 2130969046, 2130969058,
            2130969059, 2130969060, 2130969067, 2130969213
    };

    public static final int[] attrs23 = {
            16843840, 2130968657, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968674,
            2130968675, 2130968676, 2130968987, 2130969359, 2130969362
    };

    public static final int[] attrs24 = {
            2130968625
    };

    public static final int[] attrs25 = {
            16843071, 16843072, 2130968709, 2130968710, 2130968711, 2130968713, 2130968714, 2130968715,
            2130968809, 2130968810, 2130968812, 2130968813, 2130968815
    };

    /**
     * attrs26 holds seven smaller ids at offsets 0 to 6, ending with 16843237. Its first larger
     * id, 2130968722, is at offset 7, which is why attrs26Index7 and every later attrs26 constant
     * point past those seven. Adding an id anywhere before a slot would raise that slot's offset
     * by one.
     */
    public static final int[] attrs26 = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968722, 2130968723,
            2130968726, 2130968727, 2130968729, 2130968730, 2130968731, 2130968733, 2130968734, 2130968735,
            2130968736, 2130968737, 2130968738, 2130968739, 2130968744, 2130968745, 2130968746, 2130968748,
            2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968915,
            2130968999, 2130969011, 2130969016, 2130969331, 2130969359, 2130969362, 2130969369, 2130969487,
            2130969491
    };

    public static final int[] attrs27 = {
            2130968721, 2130968740, 2130968741, 2130968742, 2130969356, 2130969376, 2130969378
    };

    public static final int[] attrs28 = {
            2130969026, 2130969028, 2130969029
    };

    public static final int[] attrs29 = {
            2130968753, 2130968756
    };

    public static final int[] attrs30 = {
            2130968754, 2130969198, 2130969357
    };

    /**
     * attrs31 is the array the attrs31Index constants address. Its offset 14 holds 2130969512, an
     * id that is at offset 27 in attrs1.
     */
    public static final int[] attrs31 = {
            2130968768, 2130968769, 2130968816, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934,
            2130968935, 2130968936, 2130969209, 2130969336, 2130969338, 2130969406, 2130969512, 2130969513,
            2130969523
    };

    public static final int[] attrs32 = {
            2130969077, 2130969078
    };

    public static final int[] attrs33 = {
            16843173, 16843551, 2130968626
    };

    public static final int[] attrs34 = {
            16843015, 2130968700, 2130968707, 2130968708
    };

    /**
     * attrs35 has 110 ids and shares long ascending runs with attrs36, attrs38 and attrs60,
     * covering most ids from 2130969079 to 2130969129. Those runs start at different offsets in
     * each array, so a position that is valid in one says nothing about the others.
     */
    public static final int[] attrs35 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968629, 2130968663,
            2130968664, 2130968665, 2130968717, 2130968798, 2130968799, 2130968882, 2130968953, 2130968954,
            2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962,
            2130968963, 2130968964, 2130968965, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971,
            2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086,
            2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094,
            2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102,
            2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110,
            2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118,
            2130969119, 2130969120, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127,
            2130969128, 2130969129, 2130969230, 2130969231, 2130969280, 2130969288, 2130969543, 2130969545,
            2130969568
    };

    public static final int[] attrs36 = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
            16843071, 16843072, 16843699, 16843700, 16843840, 2130968663, 2130968664, 2130968665, 2130968717,
            2130968795, 2130968798, 2130968799, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957,
            2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965,
            2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130969071, 2130969079, 2130969080,
            2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088,
            2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096,
            2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104,
            2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112,
            2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120,
            2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129,
            2130969132
    };

    public static final int[] attrs37 = {
            2130968801, 2130969292
    };

    public static final int[] attrs38 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968629, 2130968663, 2130968664, 2130968665, 2130968717, 2130968798, 2130968799, 2130968863,
            2130968882, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959,
            2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968967, 2130968968,
            2130968969, 2130968970, 2130968971, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083,
            2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091,
            2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099,
            2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107,
            2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115,
            2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969122, 2130969123, 2130969124,
            2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969230, 2130969231, 2130969280,
            2130969288, 2130969543, 2130969545
    };

    public static final int[] attrs39 = {
            2130969064, 2130969404
    };

    public static final int[] attrs40 = {
            16842931, 2130969074, 2130969075, 2130969076, 2130969121, 2130969130, 2130969131
    };

    public static final int[] attrs41 = {
            2130968639, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968847,
            2130968848
    };

    public static final int[] attrs42 = {
            2130968637, 2130968638, 2130968662, 2130968771, 2130968887, 2130968986, 2130969385, 2130969494
    };

    public static final int[] attrs43 = {
            2130968767, 2130968902, 2130968937, 2130968999, 2130969369, 2130969374
    };

    public static final int[] attrs44 = {
            2130968666, 2130968667
    };

    public static final int[] attrs45 = {
            16842766, 2130968657, 2130968658, 2130968677, 2130968902, 2130968915, 2130968944, 2130968945,
            2130968999, 2130969009, 2130969208, 2130969315, 2130969331, 2130969359, 2130969362, 2130969369,
            2130969561
    };

    public static final int[] attrs46 = {
            2130968666
    };

    public static final int[] attrs47 = {
            2130969054, 2130969139
    };

    public static final int[] attrs48 = {
            2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979
    };

    public static final int[] attrs49 = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130968972, 2130968980, 2130968981, 2130968982,
            2130969550
    };

    /**
     * attrs50 is the array addressed by attrs50Index0 to Index2. It starts with two smaller ids
     * and ends with one larger one.
     */
    public static final int[] attrs50 = {
            16843017, 16843264, 2130968983
    };

    public static final int[] attrs51 = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };

    public static final int[] attrs52 = {
            16843173, 16844052
    };

    public static final int[] attrs53 = {
            2130968628, 2130968694, 2130968817, 2130968837, 2130969258, 2130969332, 2130969333, 2130969334,
            2130969570
    };

    public static final int[] attrs54 = {
            2130969260, 2130969262, 2130969263
    };

    public static final int[] attrs55 = {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968839, 2130968985, 2130969230, 2130969232, 2130969543, 2130969545
    };

    public static final int[] attrs56 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968839, 2130968985, 2130969230, 2130969232, 2130969543, 2130969545, 2130969572,
            2130969573, 2130969574, 2130969575
    };

    public static final int[] attrs57 = {
            2130968839, 2130968882, 2130968985, 2130969062, 2130969232, 2130969280, 2130969282, 2130969283,
            2130969284, 2130969285, 2130969379, 2130969543
    };

    public static final int[] attrs58 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968839, 2130968985, 2130969230, 2130969232, 2130969543, 2130969545, 2130969571,
            2130969572, 2130969573, 2130969574
    };

    public static final int[] attrs59 = {
            2130968985, 2130969232, 2130969233, 2130969234, 2130969249, 2130969251, 2130969252, 2130969547,
            2130969548, 2130969549
    };

    public static final int[] attrs60 = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968663, 2130968664, 2130968665, 2130968717, 2130968798, 2130968799, 2130969079, 2130969080,
            2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088,
            2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096,
            2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104,
            2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969111, 2130969112, 2130969113,
            2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969122,
            2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969207,
            2130969211, 2130969216, 2130969220
    };

    public static final int[] attrs61 = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968875, 2130968877, 2130969212, 2130969368
    };

    public static final int[] attrs62 = {
            16842931, 16842996, 16842997, 16843137
    };

    public static final int[] attrs63 = {
            2130969023, 2130969027
    };

    public static final int[] attrs64 = {
            16843436, 16843437
    };

    public static final int[] attrs65 = {
            2130968650, 2130968651, 2130968652, 2130968653
    };

    public static final int[] attrs66 = {
            2130969175, 2130969176, 2130969177, 2130969178, 2130969179
    };

    public static final int[] attrs67 = {
            16843296
    };

    /**
     * attrs68 begins with six smaller ids, so its first larger id, 2130968657, sits at offset 6.
     * The same id is at offset 1 in attrs45 and at offset 4 in attrs106.
     */
    public static final int[] attrs68 = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968657, 2130968658, 2130968825,
            2130968902, 2130969010, 2130969012, 2130969013, 2130969014, 2130969017, 2130969018, 2130969331,
            2130969359, 2130969362, 2130969407, 2130969408
    };

    public static final int[] attrs69 = {
            2130968720, 2130969356, 2130969378
    };

    /**
     * The first entry of attrs70, 16843277, is its only smaller id, so its larger ids start at
     * offset 1.
     */
    public static final int[] attrs70 = {
            16843277, 2130968851, 2130968852, 2130968853, 2130968854, 2130969245, 2130969321, 2130969587,
            2130969588, 2130969589
    };

    public static final int[] attrs71 = {
            16843191, 16843192, 16843193, 16843194, 2130969038, 2130969047, 2130969048, 2130969055,
            2130969056, 2130969060
    };

    public static final int[] attrs72 = {
            16843237, 2130968712, 2130968722, 2130968724, 2130968725, 2130968726, 2130969331, 2130969359,
            2130969362, 2130969401, 2130969407, 2130969408
    };

    public static final int[] attrs73 = {
            2130968707, 2130969562
    };

    public static final int[] attrs74 = {
            2130968707, 2130969562
    };

    /**
     * The pair in attrs75 also appears as adjacent entries in attrs23, attrs26, attrs45, attrs68,
     * attrs72, attrs89, attrs103 and attrs118. In each of them, 2130969359 comes directly before
     * 2130969362.
     */
    public static final int[] attrs75 = {
            2130969359, 2130969362
    };

    public static final int[] attrs76 = {
            16843958, 16844159, 2130969138
    };

    public static final int[] attrs77 = {
            16842804, 16844159, 2130969138
    };

    public static final int[] attrs78 = {
            2130968755, 2130969063
    };

    public static final int[] attrs79 = {
            2130969240
    };

    public static final int[] attrs80 = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    public static final int[] attrs81 = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968592, 2130968610, 2130968612, 2130968627, 2130968802,
            2130969017, 2130969018, 2130969248, 2130969366, 2130969529
    };

    public static final int[] attrs82 = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969314, 2130969409
    };

    public static final int[] attrs83 = {
            2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226
    };

    public static final int[] attrs84 = {
            2130968629, 2130968882, 2130969229, 2130969231, 2130969280, 2130969543
    };

    public static final int[] attrs85 = {
            2130969250, 2130969253
    };

    public static final int[] attrs86 = {
            2130968632, 2130968838, 2130969071, 2130969227, 2130969230, 2130969370
    };

    public static final int[] attrs87 = {
            2130968855, 2130969072
    };

    public static final int[] attrs88 = {
            2130969459, 2130969460, 2130969461
    };

    public static final int[] attrs89 = {
            16842964, 16842973, 16843039, 2130968902, 2130968992, 2130969037, 2130969039, 2130969041,
            2130969042, 2130969043, 2130969044, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051,
            2130969052, 2130969053, 2130969057, 2130969060, 2130969213, 2130969359, 2130969362
    };

    public static final int[] attrs90 = {
            2130968752, 2130969457
    };

    public static final int[] attrs91 = {
            2130968879, 2130968880, 2130968881, 2130969137, 2130969203, 2130969210, 2130969235, 2130969244,
            2130969254, 2130969530, 2130969531, 2130969532
    };

    public static final int[] attrs92 = {
            16843126, 16843465, 2130969257
    };

    public static final int[] attrs93 = {
            2130969398
    };

    public static final int[] attrs94 = {
            16842972, 16843551, 2130969110, 2130969230, 2130969568
    };

    public static final int[] attrs95 = {
            2130969198
    };

    public static final int[] attrs96 = {
            2130969218, 2130969564
    };

    public static final int[] attrs97 = {
            2130969259, 2130969265
    };

    public static final int[] attrs98 = {
            16842948, 16842987, 16842993, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950,
            2130969073, 2130969330, 2130969384, 2130969390
    };

    public static final int[] attrs99 = {
            2130969033
    };

    public static final int[] attrs100 = {
            2130968673
    };

    public static final int[] attrs101 = {
            16842970, 16843039, 16843296, 16843364, 2130968757, 2130968794, 2130968857, 2130968988,
            2130969019, 2130969070, 2130969318, 2130969319, 2130969339, 2130969340, 2130969410, 2130969418,
            2130969569
    };

    public static final int[] attrs102 = {
            2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968826, 2130968827, 2130968828,
            2130968829, 2130968830
    };

    public static final int[] attrs103 = {
            2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130969359,
            2130969362, 2130969407, 2130969408
    };

    public static final int[] attrs104 = {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130968990, 2130968991, 2130969065, 2130969066,
            2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969503, 2130969504, 2130969505,
            2130969509, 2130969534, 2130969535, 2130969536, 2130969538
    };

    public static final int[] attrs105 = {
            2130969381, 2130969382, 2130969383
    };

    public static final int[] attrs106 = {
            16843039, 2130968611, 2130968630, 2130968654, 2130968657, 2130968658, 2130968902, 2130969204
    };

    public static final int[] attrs107 = {
            16842930, 16843126, 16843131, 16843362, 2130969299
    };

    public static final int[] attrs108 = {
            16842960, 2130968800
    };

    public static final int[] attrs109 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    public static final int[] attrs110 = {
            16843161
    };

    public static final int[] attrs111 = {
            2130968858
    };

    public static final int[] attrs112 = {
            16843044, 16843045, 16843074, 2130969372, 2130969388, 2130969422, 2130969423, 2130969427,
            2130969500, 2130969501, 2130969502, 2130969533, 2130969540, 2130969541
    };

    public static final int[] attrs113 = {
            2130969562
    };

    public static final int[] attrs114 = {
            16842754, 16842994, 16843087
    };

    public static final int[] attrs115 = {
            2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437,
            2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445,
            2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969454,
            2130969455, 2130969456
    };

    /**
     * attrs116 has 16 entries: twelve smaller ids followed by four larger ones. That is why offset
     * 12 is its first larger id.
     */
    public static final int[] attrs116 = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130968973, 2130968981, 2130969462, 2130969490
    };

    public static final int[] attrs117 = {
            2130969488
    };

    /**
     * attrs118 holds 63 ids. Offsets 3 through 13 cover the unbroken run 2130968683 to 2130968693,
     * so attrs118Index3 holds 2130968683 and attrs118Index13 holds 2130968693.
     */
    public static final int[] attrs118 = {
            16842766, 16842906, 16843088, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687,
            2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968831, 2130968832,
            2130968833, 2130968834, 2130968835, 2130968836, 2130968907, 2130968908, 2130968909, 2130968910,
            2130968911, 2130968912, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968924,
            2130968925, 2130968929, 2130968994, 2130968995, 2130968996, 2130968997, 2130969002, 2130969003,
            2130969004, 2130969005, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969289,
            2130969290, 2130969291, 2130969311, 2130969312, 2130969313, 2130969359, 2130969362, 2130969393,
            2130969394, 2130969395, 2130969396, 2130969397, 2130969415, 2130969416, 2130969417
    };

    /**
     * attrs119 holds three ids, and its offsets 0 to 2 have named constants. The 16842804 at
     * offset 0 also opens attrs16, attrs17, attrs26, attrs77 and attrs121.
     */
    public static final int[] attrs119 = {
            16842804, 2130968913, 2130968914
    };

    public static final int[] attrs120 = {
            16842927, 16843072, 2130968701, 2130968765, 2130968766, 2130968803, 2130968804, 2130968805,
            2130968806, 2130968807, 2130968808, 2130969156, 2130969157, 2130969205, 2130969213, 2130969238,
            2130969239, 2130969299, 2130969411, 2130969412, 2130969413, 2130969512, 2130969514, 2130969515,
            2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521
    };

    public static final int[] attrs121 = {
            16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968657
    };

    public static final int[] attrs122 = {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840
    };

    public static final int[] attrs123 = {
            16842960, 2130968646, 2130968796, 2130968797, 2130968897, 2130969072, 2130969228, 2130969280,
            2130969391, 2130969542, 2130969544
    };

    public static final int[] attrs124 = {
            2130968800, 2130969326, 2130969327, 2130969328, 2130969329
    };

    public static final int[] attrs125 = {
            16842752, 16842970, 2130969261, 2130969264, 2130969492
    };

    public static final int[] attrs126 = {
            16842964, 2130968657, 2130968658
    };

    /**
     * attrs127 holds the single id 16842948, which also opens attrs35, attrs36, attrs38, attrs60
     * and attrs98.
     */
    public static final int[] attrs127 = {
            16842948
    };

    /**
     * attrs128, the last array, has three ids, and no index constant names any of its slots.
     */
    public static final int[] attrs128 = {
            16842960, 16842994, 16842995
    };
}
