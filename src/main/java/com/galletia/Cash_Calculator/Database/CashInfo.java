/*
 * Holds one record of the cash table as plain strings: the count fields, the totals, date, time
 * and payer details, moved in and out through getters and setters. The add methods merge another
 * value into a field by parsing both as decimal integers, with an empty string counting as zero,
 * then summing. They store the sum back as text, or as an empty string when the sum is zero. Each
 * add calls length() on the current value, so its field must already hold a non-null string,
 * normally set through the matching setter, before an add is called.
 */
package com.galletia.Cash_Calculator.Database;

public class CashInfo {
    /**
     * All fields are strings; a field that has passed through an add method holds either a decimal
     * integer or an empty string in place of zero.
     */
    private String id;
    private String name;
    private String n2000;
    private String n500;
    private String n200;
    private String n100;
    private String n50;
    private String n20;
    private String n10;
    private String n05;
    private String n02;
    private String n01;
    private String tNotes;
    private String tRs;
    private String date;
    private String plusRs;
    private String MinusRs;
    private String time;

    /**
     * These three fields have only a getter and a setter, so no add method ever changes them.
     */
    private String payerName;
    private String phoneNo;
    private String accountNo;

    public String getTime() {
        return time;
    }

    public void setTime(String time1) {
        this.time = time1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * The name is stored trimmed of leading and trailing whitespace, so a null argument throws
     * NullPointerException here instead of being stored.
     */
    public void setName(String name) {
        this.name = name.trim();
    }

    public String getN2000() {
        return n2000;
    }

    public void setN2000(String n2000) {
        this.n2000 = n2000;
    }

    public String getN500() {
        return n500;
    }

    public void setN500(String n500) {
        this.n500 = n500;
    }

    public String getN200() {
        return n200;
    }

    public void setN200(String n200) {
        this.n200 = n200;
    }

    public String getN100() {
        return n100;
    }

    public void setN100(String n100) {
        this.n100 = n100;
    }

    public String getN50() {
        return n50;
    }

    public void setN50(String n50) {
        this.n50 = n50;
    }

    public String getN20() {
        return n20;
    }

    public void setN20(String n20) {
        this.n20 = n20;
    }

    public String getN10() {
        return n10;
    }

    public void setN10(String n10) {
        this.n10 = n10;
    }

    public String getN05() {
        return n05;
    }

    public void setN05(String n05) {
        this.n05 = n05;
    }

    public String getN02() {
        return n02;
    }

    public void setN02(String n02) {
        this.n02 = n02;
    }

    public String getN01() {
        return n01;
    }

    public void setN01(String n01) {
        this.n01 = n01;
    }

    public String gettNotes() {
        return tNotes;
    }

    public void settNotes(String tNotes) {
        this.tNotes = tNotes;
    }

    public String gettRs() {
        return tRs;
    }

    public void settRs(String tRs) {
        this.tRs = tRs;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPlusRs() {
        return plusRs;
    }

    public void setPlusRs(String plusRs) {
        this.plusRs = plusRs;
    }

    public String getMinusRs() {
        return MinusRs;
    }

    public void setMinusRs(String minusRs) {
        this.MinusRs = minusRs;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /**
     * Adds the given count to n2000. Example: current "3" and argument "2" give 3 + 2 = 5 and
     * store "5"; current "" and argument "" give 0 and store "". A negative argument can cancel
     * the count, so "4" plus "-4" stores "". Text that is not an integer, including surrounding
     * spaces or a value outside the int range, makes Integer.parseInt throw NumberFormatException
     * before the field is assigned, leaving it unchanged.
     */
    public void addN2000(String n2000) {
        int n2000i = 0;
        int nn2000i = 0;
        // An empty current value counts as zero; a null one throws NullPointerException from
        // length(), and so does a null argument on the next check.
        if (this.n2000.length() > 0)
            n2000i = Integer.parseInt(this.n2000);
        if (n2000.length() > 0)
            nn2000i = Integer.parseInt(n2000);

        int n2000T = n2000i + nn2000i;
        // A zero total is written back as an empty string, not "0", which keeps the
        // empty-means-zero form that the parse checks above accept on the next add.
        if (n2000T != 0) {
            this.n2000 = "" + n2000T;
        } else {
            this.n2000 = "";
        }
    }

    /**
     * Same parse, sum and empty-for-zero rules as addN2000, applied to n500; for example "10" plus
     * "" stores "10".
     */
    public void addN500(String n500) {
        int n500i = 0;
        int nn500i = 0;
        if (this.n500.length() > 0)
            n500i = Integer.parseInt(this.n500);
        if (n500.length() > 0)
            nn500i = Integer.parseInt(n500);

        int n500T = n500i + nn500i;
        if (n500T != 0) {
            this.n500 = "" + n500T;
        } else {
            this.n500 = "";
        }
    }

    /**
     * Same rules as addN2000 for n200: both sides parsed, summed, and a zero sum stored as "".
     */
    public void addN200(String n200) {
        int n200i = 0;
        int nn200i = 0;
        if (this.n200.length() > 0)
            n200i = Integer.parseInt(this.n200);
        if (n200.length() > 0)
            nn200i = Integer.parseInt(n200);

        int n200T = n200i + nn200i;
        if (n200T != 0) {
            this.n200 = "" + n200T;
        } else {
            this.n200 = "";
        }
    }

    /**
     * Same rules as addN2000 for n100; the field must be non-null before the call.
     */
    public void addN100(String n100) {
        int n100i = 0;
        int nn100i = 0;
        if (this.n100.length() > 0)
            n100i = Integer.parseInt(this.n100);
        if (n100.length() > 0)
            nn100i = Integer.parseInt(n100);

        int n100T = n100i + nn100i;
        if (n100T != 0) {
            this.n100 = "" + n100T;
        } else {
            this.n100 = "";
        }
    }

    /**
     * Same rules as addN2000 for n50; for example "" plus "7" stores "7".
     */
    public void addN50(String n50) {
        int n50i = 0;
        int nn50i = 0;
        if (this.n50.length() > 0)
            n50i = Integer.parseInt(this.n50);
        if (n50.length() > 0)
            nn50i = Integer.parseInt(n50);

        int n50T = n50i + nn50i;
        if (n50T != 0) {
            this.n50 = "" + n50T;
        } else {
            this.n50 = "";
        }
    }

    /**
     * Same rules as addN2000 for n20.
     */
    public void addN20(String n20) {
        int n20i = 0;
        int nn20i = 0;
        if (this.n20.length() > 0)
            n20i = Integer.parseInt(this.n20);
        if (n20.length() > 0)
            nn20i = Integer.parseInt(n20);

        int n20T = n20i + nn20i;
        if (n20T != 0) {
            this.n20 = "" + n20T;
        } else {
            this.n20 = "";
        }
    }

    /**
     * Same rules as addN2000 for n10.
     */
    public void addN10(String n10) {
        int n10i = 0;
        int nn10i = 0;
        if (this.n10.length() > 0)
            n10i = Integer.parseInt(this.n10);
        if (n10.length() > 0)
            nn10i = Integer.parseInt(n10);

        int n10T = n10i + nn10i;
        if (n10T != 0) {
            this.n10 = "" + n10T;
        } else {
            this.n10 = "";
        }
    }

    /**
     * Same rules as addN2000 for n05; the argument must be whole-number text, since "0.5" makes
     * parseInt throw.
     */
    public void addN05(String n05) {
        int n05i = 0;
        int nn05i = 0;
        if (this.n05.length() > 0)
            n05i = Integer.parseInt(this.n05);
        if (n05.length() > 0)
            nn05i = Integer.parseInt(n05);

        int n05T = n05i + nn05i;
        if (n05T != 0) {
            this.n05 = "" + n05T;
        } else {
            this.n05 = "";
        }
    }

    /**
     * Same rules as addN2000 for n02.
     */
    public void addN02(String n02) {
        int n02i = 0;
        int nn02i = 0;
        if (this.n02.length() > 0)
            n02i = Integer.parseInt(this.n02);
        if (n02.length() > 0)
            nn02i = Integer.parseInt(n02);

        int n02T = n02i + nn02i;
        if (n02T != 0) {
            this.n02 = "" + n02T;
        } else {
            this.n02 = "";
        }
    }

    /**
     * Same rules as addN2000 for n01.
     */
    public void addN01(String n01) {
        int n01i = 0;
        int nn01i = 0;
        if (this.n01.length() > 0)
            n01i = Integer.parseInt(this.n01);
        if (n01.length() > 0)
            nn01i = Integer.parseInt(n01);

        int n01T = n01i + nn01i;
        if (n01T != 0) {
            this.n01 = "" + n01T;
        } else {
            this.n01 = "";
        }
    }

    /**
     * Merges a total into tNotes the same way; because the running value stays text, adding "12"
     * and then "18" to an initial "" gives "12" and then "30".
     */
    public void addtNotes(String tNotes) {
        int tNotesi = 0;
        int ttNotesi = 0;
        if (this.tNotes.length() > 0)
            tNotesi = Integer.parseInt(this.tNotes);
        if (tNotes.length() > 0)
            ttNotesi = Integer.parseInt(tNotes);

        int tNotesT = tNotesi + ttNotesi;
        if (tNotesT != 0) {
            this.tNotes = "" + tNotesT;
        } else {
            this.tNotes = "";
        }
    }

    /**
     * The sum is plain int arithmetic, so two totals whose sum passes Integer.MAX_VALUE wrap to a
     * negative number and are stored as that negative text.
     */
    public void addtRs(String tRs) {
        int tRsi = 0;
        int ttRsi = 0;
        if (this.tRs.length() > 0)
            tRsi = Integer.parseInt(this.tRs);
        if (tRs.length() > 0)
            ttRsi = Integer.parseInt(tRs);

        int tRsT = tRsi + ttRsi;
        if (tRsT != 0) {
            this.tRs = "" + tRsT;
        } else {
            this.tRs = "";
        }
    }

    /**
     * Same parse, sum and empty-for-zero rules for plusRs.
     */
    public void addPlusRs(String plusRs) {
        int plusRsi = 0;
        int pplusRsi = 0;
        if (this.plusRs.length() > 0)
            plusRsi = Integer.parseInt(this.plusRs);
        if (plusRs.length() > 0)
            pplusRsi = Integer.parseInt(plusRs);

        int minusRsT = plusRsi + pplusRsi;
        if (minusRsT != 0) {
            this.plusRs = "" + minusRsT;
        } else {
            this.plusRs = "";
        }
    }

    /**
     * Reads and writes the same MinusRs field that setMinusRs and getMinusRs use, so a value set
     * there is the one summed here.
     */
    public void addMinusRs(String minusRs) {
        int minusRsi = 0;
        int mminusRsi = 0;
        if (this.MinusRs.length() > 0)
            minusRsi = Integer.parseInt(this.MinusRs);
        if (minusRs.length() > 0)
            mminusRsi = Integer.parseInt(minusRs);

        int minusRsT = minusRsi + mminusRsi;
        if (minusRsT != 0) {
            this.MinusRs = "" + minusRsT;
        } else {
            this.MinusRs = "";
        }
    }
}
