/*
 * Holds one record of an on/off switch schedule, namely a title, date, PIN, mode, child-lock
 * value, current on state and up to four start/end windows for each day of the week, and turns it
 * into the shapes its callers need. prepareToBeSaved normalises the times and refreshes the on
 * state. rebuildEntries and rebuildDetails call it first and then build two lists that line up
 * index by index: row labels and row values. setTimeWithIntent and getTimeWithIntent reach a
 * single time through the section header and row label those lists use. getColumns and getValues
 * return matching column-name and value arrays for storage.
 */
package com.dorsalia.europrog.app;

import android.content.Context;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Serialization carries every field except context. A deserialized copy therefore has a null
 * context until setContext is called, and every method that reads string resources throws until
 * then.
 */
public class ModelPlug implements Serializable {
    /**
     * Stays null until setId assigns it, and hasItsID reports only whether it is non-null.
     */
    private Integer id;
    /**
     * Serial number, version and btidentifier are the three values canGetID requires to be
     * non-null. containsEmpty ignores all three, and it also ignores id and fk_roomid.
     */
    private String seriennummer;
    private String version;
    private String btidentifier;
    /**
     * Required by containsEmpty. It appears at index 1 of rebuildDetails and is the first value
     * only in the profile variant of getValues.
     */
    private String titel;
    private Integer fk_roomid;
    /**
     * Kept as text, required by containsEmpty, and shown unchanged at index 3 of rebuildDetails.
     * No method here parses it.
     */
    private String datum;
    /**
     * Compared by confirmPin and required by containsEmpty. It is not part of getColumns or
     * getValues.
     */
    private String pin;
    /**
     * Controls checkEingeschaltet: "1" follows the schedule, "10" forces "0" and "11" forces "1".
     * Any other value leaves eingeschaltet alone. getValues writes it under the column named
     * "status".
     */
    private String modus;
    /**
     * Holds "1" or "0" once checkEingeschaltet has decided it. It can stay null if modus is
     * neither "1", "10" nor "11" and nothing else set it.
     */
    private String eingeschaltet;
    /**
     * When false, Monday's times stand for Monday to Friday and Saturday's for Saturday and
     * Sunday. prepareToBeSaved copies them over the other days, and the lists and time lookup
     * offer only two sections instead of seven.
     */
    private boolean individuelleZeiten;
    /**
     * When false, prepareToBeSaved forces windows 3 and 4 of every day to "00:00", and the lists
     * show only windows 1 and 2 per section.
     */
    private boolean vierZeiten;
    /**
     * Passed through as stored to index 12 of rebuildDetails and to getValues. It is required
     * non-null by containsEmpty.
     */
    private String kindersicherung;
    /**
     * There are 56 time strings: seven days, four windows each, with a start and an end.
     * checkEingeschaltet drops the colon and parses the remainder as an integer, so "07:30"
     * compares as 730. checkForVierZeiten treats the exact text "00:00" in windows 3 and 4 as
     * unset.
     */
    private String montag_start1;
    private String montag_start2;
    private String montag_start3;
    private String montag_start4;
    private String montag_ende1;
    private String montag_ende2;
    private String montag_ende3;
    private String montag_ende4;
    /**
     * While individuelleZeiten is false, prepareToBeSaved overwrites every Tuesday to Friday value
     * with the matching Monday value, so values set here directly do not survive that call.
     */
    private String dienstag_start1;
    private String dienstag_start2;
    private String dienstag_start3;
    private String dienstag_start4;
    private String dienstag_ende1;
    private String dienstag_ende2;
    private String dienstag_ende3;
    private String dienstag_ende4;
    private String mittwoch_start1;
    private String mittwoch_start2;
    private String mittwoch_start3;
    private String mittwoch_start4;
    private String mittwoch_ende1;
    private String mittwoch_ende2;
    private String mittwoch_ende3;
    private String mittwoch_ende4;
    private String donnerstag_start1;
    private String donnerstag_start2;
    private String donnerstag_start3;
    private String donnerstag_start4;
    private String donnerstag_ende1;
    private String donnerstag_ende2;
    private String donnerstag_ende3;
    private String donnerstag_ende4;
    private String freitag_start1;
    private String freitag_start2;
    private String freitag_start3;
    private String freitag_start4;
    private String freitag_ende1;
    private String freitag_ende2;
    private String freitag_ende3;
    private String freitag_ende4;
    /**
     * Saturday's values double as the weekend section when individuelleZeiten is false.
     * setTimeWithIntent writes weekend times here, and prepareToBeSaved copies them onto Sunday.
     */
    private String samstag_start1;
    private String samstag_start2;
    private String samstag_start3;
    private String samstag_start4;
    private String samstag_ende1;
    private String samstag_ende2;
    private String samstag_ende3;
    private String samstag_ende4;
    /**
     * While individuelleZeiten is false, the Sunday values are replaced from Saturday each time
     * prepareToBeSaved runs.
     */
    private String sonntag_start1;
    private String sonntag_start2;
    private String sonntag_start3;
    private String sonntag_start4;
    private String sonntag_ende1;
    private String sonntag_ende2;
    private String sonntag_ende3;
    private String sonntag_ende4;

    /**
     * Used only for getString lookups of labels, section headers and the text stripped by
     * prepareStringForDatabase. Being transient, it is lost on serialization.
     */
    private transient Context context;

    /**
     * Must run on any deserialized instance before rebuildEntries, rebuildDetails, getValues,
     * setTimeWithIntent or getTimeWithIntent, each of which resolves resources through context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sets only the context. The remaining reference fields start null and both flags false, so
     * containsEmpty reports true until every field it checks has been set.
     */
    public ModelPlug(Context c) {
        this.context = c;
    }

    // region Getter

    public Integer getId() { return this.id; }

    public String getSeriennummer() { return this.seriennummer; }

    public String getVersion() { return this.version; }

    public String getBtidentifier() { return this.btidentifier; }

    public String getTitel() { return this.titel; }

    public Integer getFk_roomid() { return this.fk_roomid; }

    public String getDatum() { return this.datum; }

    public String getPin() { return this.pin; }

    public String getModus() { return this.modus; }

    /**
     * Returns the last stored state, without recomputing it for the current time.
     * checkEingeschaltet, containsEmpty or prepareToBeSaved refresh it.
     */
    public String getEingeschaltet() { return this.eingeschaltet; }

    /**
     * Returns the flag as last set or computed. It is recomputed from the times only by
     * checkForIndividuelleZeiten, which containsEmpty calls.
     */
    public boolean getIndividuelleZeiten() { return this.individuelleZeiten; }

    /**
     * Returns the flag as last set or computed. Reading it does not look at the times;
     * checkForVierZeiten does that.
     */
    public boolean getVierZeiten() { return this.vierZeiten; }

    public String getKindersicherung() { return this.kindersicherung; }

    /**
     * Time getters return the stored text unchanged. In non-individual mode the Tuesday to Friday
     * and Sunday values equal Monday's and Saturday's only after prepareToBeSaved has run.
     */
    public String getMontag_start1() { return this.montag_start1; }

    public String getMontag_start2() { return this.montag_start2; }

    public String getMontag_start3() { return this.montag_start3; }

    public String getMontag_start4() { return this.montag_start4; }

    public String getMontag_ende1() { return this.montag_ende1; }

    public String getMontag_ende2() { return this.montag_ende2; }

    public String getMontag_ende3() { return this.montag_ende3; }

    public String getMontag_ende4() { return this.montag_ende4; }

    public String getDienstag_start1() { return this.dienstag_start1; }

    public String getDienstag_start2() { return this.dienstag_start2; }

    public String getDienstag_start3() { return this.dienstag_start3; }

    public String getDienstag_start4() { return this.dienstag_start4; }

    public String getDienstag_ende1() { return this.dienstag_ende1; }

    public String getDienstag_ende2() { return this.dienstag_ende2; }

    public String getDienstag_ende3() { return this.dienstag_ende3; }

    public String getDienstag_ende4() { return this.dienstag_ende4; }

    public String getMittwoch_start1() { return this.mittwoch_start1; }

    public String getMittwoch_start2() { return this.mittwoch_start2; }

    public String getMittwoch_start3() { return this.mittwoch_start3; }

    public String getMittwoch_start4() { return this.mittwoch_start4; }

    public String getMittwoch_ende1() { return this.mittwoch_ende1; }

    public String getMittwoch_ende2() { return this.mittwoch_ende2; }

    public String getMittwoch_ende3() { return this.mittwoch_ende3; }

    public String getMittwoch_ende4() { return this.mittwoch_ende4; }

    public String getDonnerstag_start1() { return this.donnerstag_start1; }

    public String getDonnerstag_start2() { return this.donnerstag_start2; }

    public String getDonnerstag_start3() { return this.donnerstag_start3; }

    public String getDonnerstag_start4() { return this.donnerstag_start4; }

    public String getDonnerstag_ende1() { return this.donnerstag_ende1; }

    public String getDonnerstag_ende2() { return this.donnerstag_ende2; }

    public String getDonnerstag_ende3() { return this.donnerstag_ende3; }

    public String getDonnerstag_ende4() { return this.donnerstag_ende4; }

    public String getFreitag_start1() { return this.freitag_start1; }

    public String getFreitag_start2() { return this.freitag_start2; }

    public String getFreitag_start3() { return this.freitag_start3; }

    public String getFreitag_start4() { return this.freitag_start4; }

    public String getFreitag_ende1() { return this.freitag_ende1; }

    public String getFreitag_ende2() { return this.freitag_ende2; }

    public String getFreitag_ende3() { return this.freitag_ende3; }

    public String getFreitag_ende4() { return this.freitag_ende4; }

    public String getSamstag_start1() { return this.samstag_start1; }

    public String getSamstag_start2() { return this.samstag_start2; }

    public String getSamstag_start3() { return this.samstag_start3; }

    public String getSamstag_start4() { return this.samstag_start4; }

    public String getSamstag_ende1() { return this.samstag_ende1; }

    public String getSamstag_ende2() { return this.samstag_ende2; }

    public String getSamstag_ende3() { return this.samstag_ende3; }

    public String getSamstag_ende4() { return this.samstag_ende4; }

    public String getSonntag_start1() { return this.sonntag_start1; }

    public String getSonntag_start2() { return this.sonntag_start2; }

    public String getSonntag_start3() { return this.sonntag_start3; }

    public String getSonntag_start4() { return this.sonntag_start4; }

    public String getSonntag_ende1() { return this.sonntag_ende1; }

    public String getSonntag_ende2() { return this.sonntag_ende2; }

    public String getSonntag_ende3() { return this.sonntag_ende3; }

    public String getSonntag_ende4() { return this.sonntag_ende4; }

    // endregion

    // region Setter

    public void setId(Integer id) {
        // A non-null id turns hasItsID true. No method here checks it for uniqueness or range.
        this.id = id;
    }

    public void setSeriennummer(String seriennummer) {
        this.seriennummer = seriennummer;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setBtidentifier(String btidentifier) {
        this.btidentifier = btidentifier;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public void setFk_roomid(Integer fk_roomid) {
        this.fk_roomid = fk_roomid;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setModus(String modus) {
        this.modus = modus;
    }

    /**
     * A value set here lasts only until the next checkEingeschaltet when modus is "1", "10" or
     * "11".
     */
    public void setEingeschaltet(String eingeschaltet) {
        this.eingeschaltet = eingeschaltet;
    }

    /**
     * The flag changes the layout of rebuildEntries and rebuildDetails and which sections
     * setTimeWithIntent and getTimeWithIntent accept. A later successful containsEmpty recomputes
     * it from the times and discards what was set here.
     */
    public void setIndividuelleZeiten(boolean individuelleZeiten) {
        this.individuelleZeiten = individuelleZeiten;
    }

    /**
     * With false stored, the next prepareToBeSaved resets windows 3 and 4 of all seven days to
     * "00:00". containsEmpty later recomputes the flag from those windows.
     */
    public void setVierZeiten(boolean vierZeiten) {
        this.vierZeiten = vierZeiten;
    }

    public void setKindersicherung(String kindersicherung) {
        this.kindersicherung = kindersicherung;
    }

    /**
     * In non-individual mode the Monday setters feed all five weekdays once prepareToBeSaved
     * copies them across.
     */
    public void setMontag_start1(String montag_start1) {
        this.montag_start1 = montag_start1;
    }

    public void setMontag_start2(String montag_start2) {
        this.montag_start2 = montag_start2;
    }

    public void setMontag_start3(String montag_start3) {
        this.montag_start3 = montag_start3;
    }

    public void setMontag_start4(String montag_start4) {
        this.montag_start4 = montag_start4;
    }

    public void setMontag_ende1(String montag_ende1) {
        this.montag_ende1 = montag_ende1;
    }

    public void setMontag_ende2(String montag_ende2) {
        this.montag_ende2 = montag_ende2;
    }

    public void setMontag_ende3(String montag_ende3) {
        this.montag_ende3 = montag_ende3;
    }

    public void setMontag_ende4(String montag_ende4) {
        this.montag_ende4 = montag_ende4;
    }

    public void setDienstag_start1(String dienstag_start1) {
        this.dienstag_start1 = dienstag_start1;
    }

    public void setDienstag_start2(String dienstag_start2) {
        this.dienstag_start2 = dienstag_start2;
    }

    public void setDienstag_start3(String dienstag_start3) {
        this.dienstag_start3 = dienstag_start3;
    }

    public void setDienstag_start4(String dienstag_start4) {
        this.dienstag_start4 = dienstag_start4;
    }

    public void setDienstag_ende1(String dienstag_ende1) {
        this.dienstag_ende1 = dienstag_ende1;
    }

    public void setDienstag_ende2(String dienstag_ende2) {
        this.dienstag_ende2 = dienstag_ende2;
    }

    public void setDienstag_ende3(String dienstag_ende3) {
        this.dienstag_ende3 = dienstag_ende3;
    }

    public void setDienstag_ende4(String dienstag_ende4) {
        this.dienstag_ende4 = dienstag_ende4;
    }

    public void setMittwoch_start1(String mittwoch_start1) {
        this.mittwoch_start1 = mittwoch_start1;
    }

    public void setMittwoch_start2(String mittwoch_start2) {
        this.mittwoch_start2 = mittwoch_start2;
    }

    public void setMittwoch_start3(String mittwoch_start3) {
        this.mittwoch_start3 = mittwoch_start3;
    }

    public void setMittwoch_start4(String mittwoch_start4) {
        this.mittwoch_start4 = mittwoch_start4;
    }

    public void setMittwoch_ende1(String mittwoch_ende1) {
        this.mittwoch_ende1 = mittwoch_ende1;
    }

    public void setMittwoch_ende2(String mittwoch_ende2) {
        this.mittwoch_ende2 = mittwoch_ende2;
    }

    public void setMittwoch_ende3(String mittwoch_ende3) {
        this.mittwoch_ende3 = mittwoch_ende3;
    }

    public void setMittwoch_ende4(String mittwoch_ende4) {
        this.mittwoch_ende4 = mittwoch_ende4;
    }

    public void setDonnerstag_start1(String donnerstag_start1) {
        this.donnerstag_start1 = donnerstag_start1;
    }

    public void setDonnerstag_start2(String donnerstag_start2) {
        this.donnerstag_start2 = donnerstag_start2;
    }

    public void setDonnerstag_start3(String donnerstag_start3) {
        this.donnerstag_start3 = donnerstag_start3;
    }

    public void setDonnerstag_start4(String donnerstag_start4) {
        this.donnerstag_start4 = donnerstag_start4;
    }

    public void setDonnerstag_ende1(String donnerstag_ende1) {
        this.donnerstag_ende1 = donnerstag_ende1;
    }

    public void setDonnerstag_ende2(String donnerstag_ende2) {
        this.donnerstag_ende2 = donnerstag_ende2;
    }

    public void setDonnerstag_ende3(String donnerstag_ende3) {
        this.donnerstag_ende3 = donnerstag_ende3;
    }

    public void setDonnerstag_ende4(String donnerstag_ende4) {
        this.donnerstag_ende4 = donnerstag_ende4;
    }

    public void setFreitag_start1(String freitag_start1) {
        this.freitag_start1 = freitag_start1;
    }

    public void setFreitag_start2(String freitag_start2) {
        this.freitag_start2 = freitag_start2;
    }

    public void setFreitag_start3(String freitag_start3) {
        this.freitag_start3 = freitag_start3;
    }

    public void setFreitag_start4(String freitag_start4) {
        this.freitag_start4 = freitag_start4;
    }

    public void setFreitag_ende1(String freitag_ende1) {
        this.freitag_ende1 = freitag_ende1;
    }

    public void setFreitag_ende2(String freitag_ende2) {
        this.freitag_ende2 = freitag_ende2;
    }

    public void setFreitag_ende3(String freitag_ende3) {
        this.freitag_ende3 = freitag_ende3;
    }

    public void setFreitag_ende4(String freitag_ende4) {
        this.freitag_ende4 = freitag_ende4;
    }

    /**
     * In non-individual mode the Saturday setters feed Sunday as well once prepareToBeSaved copies
     * them across.
     */
    public void setSamstag_start1(String samstag_start1) {
        this.samstag_start1 = samstag_start1;
    }

    public void setSamstag_start2(String samstag_start2) {
        this.samstag_start2 = samstag_start2;
    }

    public void setSamstag_start3(String samstag_start3) {
        this.samstag_start3 = samstag_start3;
    }

    public void setSamstag_start4(String samstag_start4) {
        this.samstag_start4 = samstag_start4;
    }

    public void setSamstag_ende1(String samstag_ende1) {
        this.samstag_ende1 = samstag_ende1;
    }

    public void setSamstag_ende2(String samstag_ende2) {
        this.samstag_ende2 = samstag_ende2;
    }

    public void setSamstag_ende3(String samstag_ende3) {
        this.samstag_ende3 = samstag_ende3;
    }

    public void setSamstag_ende4(String samstag_ende4) {
        this.samstag_ende4 = samstag_ende4;
    }

    public void setSonntag_start1(String sonntag_start1) {
        this.sonntag_start1 = sonntag_start1;
    }

    public void setSonntag_start2(String sonntag_start2) {
        this.sonntag_start2 = sonntag_start2;
    }

    public void setSonntag_start3(String sonntag_start3) {
        this.sonntag_start3 = sonntag_start3;
    }

    public void setSonntag_start4(String sonntag_start4) {
        this.sonntag_start4 = sonntag_start4;
    }

    public void setSonntag_ende1(String sonntag_ende1) {
        this.sonntag_ende1 = sonntag_ende1;
    }

    public void setSonntag_ende2(String sonntag_ende2) {
        this.sonntag_ende2 = sonntag_ende2;
    }

    public void setSonntag_ende3(String sonntag_ende3) {
        this.sonntag_ende3 = sonntag_ende3;
    }

    public void setSonntag_ende4(String sonntag_ende4) {
        this.sonntag_ende4 = sonntag_ende4;
    }

    // endregion

    public boolean containsEmpty() {
        // Returns true at the first null among title, date, on state, mode, child lock, PIN and
        // all 56 times. Every field that the three recomputations below dereference is in this
        // list, so they run only on non-null input.
        if (titel == null || datum == null || eingeschaltet == null || modus == null
                || kindersicherung == null || pin == null
                || montag_start1 == null || montag_start2 == null || montag_start3 == null || montag_start4 == null
                || montag_ende1 == null || montag_ende2 == null || montag_ende3 == null || montag_ende4 == null
                || dienstag_start1 == null || dienstag_start2 == null || dienstag_start3 == null || dienstag_start4 == null
                || dienstag_ende1 == null || dienstag_ende2 == null || dienstag_ende3 == null || dienstag_ende4 == null
                || mittwoch_start1 == null || mittwoch_start2 == null || mittwoch_start3 == null || mittwoch_start4 == null
                || mittwoch_ende1 == null || mittwoch_ende2 == null || mittwoch_ende3 == null || mittwoch_ende4 == null
                || donnerstag_start1 == null || donnerstag_start2 == null || donnerstag_start3 == null || donnerstag_start4 == null
                || donnerstag_ende1 == null || donnerstag_ende2 == null || donnerstag_ende3 == null || donnerstag_ende4 == null
                || freitag_start1 == null || freitag_start2 == null || freitag_start3 == null || freitag_start4 == null
                || freitag_ende1 == null || freitag_ende2 == null || freitag_ende3 == null || freitag_ende4 == null
                || samstag_start1 == null || samstag_start2 == null || samstag_start3 == null || samstag_start4 == null
                || samstag_ende1 == null || samstag_ende2 == null || samstag_ende3 == null || samstag_ende4 == null
                || sonntag_start1 == null || sonntag_start2 == null || sonntag_start3 == null || sonntag_start4 == null
                || sonntag_ende1 == null || sonntag_ende2 == null || sonntag_ende3 == null || sonntag_ende4 == null) {
            return true;
        }
        // Reached only when all checked fields are non-null. From here on this method has side
        // effects: a false result also refreshes individuelleZeiten, vierZeiten and eingeschaltet
        // from the current times and clock.
        checkForIndividuelleZeiten();
        checkForVierZeiten();
        checkEingeschaltet();
        // A false result still depends on the times parsing as integers. checkEingeschaltet throws
        // NumberFormatException for today's windows if they are not digits once the colon is
        // removed.
        return false;
    }

    /**
     * True only when btidentifier, seriennummer and version are all non-null. It does not look at
     * id.
     */
    public boolean canGetID() {
        return btidentifier != null && seriennummer != null && version != null;
    }

    /**
     * True once setId has stored a non-null value.
     */
    public boolean hasItsID() {
        return this.id != null;
    }

    /**
     * Exact, case-sensitive comparison. A null argument gives false, but a null stored pin throws
     * NullPointerException, so the PIN must be set first.
     */
    public boolean confirmPin(String confirmedPin) {
        return this.pin.equals(confirmedPin);
    }

    /**
     * Decides individual mode from the times, not from any user choice. Each of the 40 comparisons
     * is between neighbouring days, so the chain makes all five weekdays equal and Saturday equal
     * to Sunday for every window, start and end.
     */
    public void checkForIndividuelleZeiten() {
        // Assumes individual times and clears the flag below only when every comparison holds.
        individuelleZeiten = true;
        // Weekdays and weekend may differ and still count as shared. For example, Monday to Friday
        // at 07:00–09:00 and Saturday and Sunday at 10:00–12:00 give false. Changing only
        // mittwoch_start1 to 07:30 breaks the chain and gives true. Any null time throws
        // NullPointerException.
        if (montag_start1.equals(dienstag_start1)
                && dienstag_start1.equals(mittwoch_start1)
                && mittwoch_start1.equals(donnerstag_start1)
                && donnerstag_start1.equals(freitag_start1)
                && samstag_start1.equals(sonntag_start1)
                && montag_ende1.equals(dienstag_ende1)
                && dienstag_ende1.equals(mittwoch_ende1)
                && mittwoch_ende1.equals(donnerstag_ende1)
                && donnerstag_ende1.equals(freitag_ende1)
                && samstag_ende1.equals(sonntag_ende1)
                && montag_start2.equals(dienstag_start2)
                && dienstag_start2.equals(mittwoch_start2)
                && mittwoch_start2.equals(donnerstag_start2)
                && donnerstag_start2.equals(freitag_start2)
                && samstag_start2.equals(sonntag_start2)
                && montag_ende2.equals(dienstag_ende2)
                && dienstag_ende2.equals(mittwoch_ende2)
                && mittwoch_ende2.equals(donnerstag_ende2)
                && donnerstag_ende2.equals(freitag_ende2)
                && samstag_ende2.equals(sonntag_ende2)
                && montag_start3.equals(dienstag_start3)
                && dienstag_start3.equals(mittwoch_start3)
                && mittwoch_start3.equals(donnerstag_start3)
                && donnerstag_start3.equals(freitag_start3)
                && samstag_start3.equals(sonntag_start3)
                && montag_ende3.equals(dienstag_ende3)
                && dienstag_ende3.equals(mittwoch_ende3)
                && mittwoch_ende3.equals(donnerstag_ende3)
                && donnerstag_ende3.equals(freitag_ende3)
                && samstag_ende3.equals(sonntag_ende3)
                && montag_start4.equals(dienstag_start4)
                && dienstag_start4.equals(mittwoch_start4)
                && mittwoch_start4.equals(donnerstag_start4)
                && donnerstag_start4.equals(freitag_start4)
                && samstag_start4.equals(sonntag_start4)
                && montag_ende4.equals(dienstag_ende4)
                && dienstag_ende4.equals(mittwoch_ende4)
                && mittwoch_ende4.equals(donnerstag_ende4)
                && donnerstag_ende4.equals(freitag_ende4)
                && samstag_ende4.equals(sonntag_ende4)) {
            // Reached only if all weekdays agree and Saturday agrees with Sunday in all four
            // windows.
            individuelleZeiten = false;
        }
    }

    /**
     * Looks only at windows 3 and 4. It starts from false and sets true if any of their 28 starts
     * or ends, on any day, is not exactly "00:00". Windows 1 and 2 never affect it.
     */
    public void checkForVierZeiten() {
        // Resetting first lets the flag fall back to false when windows 3 and 4 have all been
        // cleared.
        vierZeiten = false;
        // The comparison is on the text, so "0:00" or "00:00 " counts as a set window. For
        // example, if all of them read "00:00" except sonntag_ende4 at "23:59", the result is
        // true.
        if (!montag_start3.equals("00:00")) vierZeiten = true;
        if (!montag_start4.equals("00:00")) vierZeiten = true;
        if (!montag_ende3.equals("00:00")) vierZeiten = true;
        if (!montag_ende4.equals("00:00")) vierZeiten = true;
        if (!dienstag_start3.equals("00:00")) vierZeiten = true;
        if (!dienstag_start4.equals("00:00")) vierZeiten = true;
        if (!dienstag_ende3.equals("00:00")) vierZeiten = true;
        if (!dienstag_ende4.equals("00:00")) vierZeiten = true;
        if (!mittwoch_start3.equals("00:00")) vierZeiten = true;
        if (!mittwoch_start4.equals("00:00")) vierZeiten = true;
        if (!mittwoch_ende3.equals("00:00")) vierZeiten = true;
        if (!mittwoch_ende4.equals("00:00")) vierZeiten = true;
        if (!donnerstag_start3.equals("00:00")) vierZeiten = true;
        if (!donnerstag_start4.equals("00:00")) vierZeiten = true;
        if (!donnerstag_ende3.equals("00:00")) vierZeiten = true;
        if (!donnerstag_ende4.equals("00:00")) vierZeiten = true;
        if (!freitag_start3.equals("00:00")) vierZeiten = true;
        if (!freitag_start4.equals("00:00")) vierZeiten = true;
        if (!freitag_ende3.equals("00:00")) vierZeiten = true;
        if (!freitag_ende4.equals("00:00")) vierZeiten = true;
        if (!samstag_start3.equals("00:00")) vierZeiten = true;
        if (!samstag_start4.equals("00:00")) vierZeiten = true;
        if (!samstag_ende3.equals("00:00")) vierZeiten = true;
        if (!samstag_ende4.equals("00:00")) vierZeiten = true;
        // Sunday is checked on its own even in non-individual mode. Until prepareToBeSaved copies
        // Saturday over it, a stale Sunday value can still switch the flag on.
        if (!sonntag_start3.equals("00:00")) vierZeiten = true;
        if (!sonntag_start4.equals("00:00")) vierZeiten = true;
        if (!sonntag_ende3.equals("00:00")) vierZeiten = true;
        if (!sonntag_ende4.equals("00:00")) vierZeiten = true;
    }

    /**
     * Mode "1" derives the state from today's windows and the current clock. Modes "10" and "11"
     * fix it at "0" or "1", and any other mode leaves the stored state unchanged.
     */
    public void checkEingeschaltet() {
        // modus must be non-null, otherwise equals throws NullPointerException before any branch
        // is chosen.
        if (modus.equals("1")) {
            // Calendar supplies the weekday and a separate Date supplies hour and minute, both in
            // the default time zone, which makes the result depend on the device clock.
            Calendar calendar = Calendar.getInstance();
            // The pattern "HHmm" is a 24-hour clock without a separator, so 09:05 formats as
            // "0905".
            SimpleDateFormat formatter = new SimpleDateFormat("HHmm", Locale.getDefault());
            // Parsing drops leading zeros, so "0905" becomes 905. This matches how the windows are
            // read, with "07:30" turning into 730 once the colon is removed, and lets plain
            // integer comparison order the times.
            int currentTime = Integer.parseInt(formatter.format(new Date()));
            // Only the current day's four windows are examined. All seven Calendar weekday
            // constants have a case, so mode "1" always writes "1" or "0".
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    // Windows are tried in order 1 to 4, each inclusive at both ends. The first
                    // match gives "1", and none gives "0". For example, 07:00–09:00 at 08:15 gives
                    // 700 <= 815 <= 900, so the state is on. The test needs start <= now <= end,
                    // so a window such as 22:00–02:00 (2200 to 200) never matches.
                    if ((Integer.parseInt(sonntag_start1.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(sonntag_ende1.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(sonntag_start2.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(sonntag_ende2.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(sonntag_start3.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(sonntag_ende3.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(sonntag_start4.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(sonntag_ende4.replace(":", "")))) { eingeschaltet = "1"; } else { eingeschaltet = "0"; }
                    break;
                case Calendar.MONDAY:
                    // Same rule for Monday. Each window's start and end are parsed only if the
                    // earlier windows did not match, so a malformed later window throws only when
                    // it is reached.
                    if ((Integer.parseInt(montag_start1.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(montag_ende1.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(montag_start2.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(montag_ende2.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(montag_start3.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(montag_ende3.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(montag_start4.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(montag_ende4.replace(":", "")))) { eingeschaltet = "1"; } else { eingeschaltet = "0"; }
                    break;
                case Calendar.TUESDAY:
                    if ((Integer.parseInt(dienstag_start1.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(dienstag_ende1.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(dienstag_start2.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(dienstag_ende2.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(dienstag_start3.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(dienstag_ende3.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(dienstag_start4.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(dienstag_ende4.replace(":", "")))) { eingeschaltet = "1"; } else { eingeschaltet = "0"; }
                    break;
                case Calendar.WEDNESDAY:
                    if ((Integer.parseInt(mittwoch_start1.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(mittwoch_ende1.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(mittwoch_start2.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(mittwoch_ende2.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(mittwoch_start3.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(mittwoch_ende3.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(mittwoch_start4.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(mittwoch_ende4.replace(":", "")))) { eingeschaltet = "1"; } else { eingeschaltet = "0"; }
                    break;
                case Calendar.THURSDAY:
                    if ((Integer.parseInt(donnerstag_start1.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(donnerstag_ende1.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(donnerstag_start2.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(donnerstag_ende2.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(donnerstag_start3.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(donnerstag_ende3.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(donnerstag_start4.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(donnerstag_ende4.replace(":", "")))) { eingeschaltet = "1"; } else { eingeschaltet = "0"; }
                    break;
                case Calendar.FRIDAY:
                    if ((Integer.parseInt(freitag_start1.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(freitag_ende1.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(freitag_start2.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(freitag_ende2.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(freitag_start3.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(freitag_ende3.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(freitag_start4.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(freitag_ende4.replace(":", "")))) { eingeschaltet = "1"; } else { eingeschaltet = "0"; }
                    break;
                case Calendar.SATURDAY:
                    if ((Integer.parseInt(samstag_start1.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(samstag_ende1.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(samstag_start2.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(samstag_ende2.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(samstag_start3.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(samstag_ende3.replace(":", "")))) { eingeschaltet = "1"; } else if ((Integer.parseInt(samstag_start4.replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(samstag_ende4.replace(":", "")))) { eingeschaltet = "1"; } else { eingeschaltet = "0"; }
                    break;
            }
        } else {
            // Any mode other than "1", "10" or "11" leaves eingeschaltet as it was, which may be
            // null.
            if (modus.equals("10")) eingeschaltet = "0";
            if (modus.equals("11")) eingeschaltet = "1";
        }
    }

    /**
     * Builds the row labels whose indexes line up with rebuildDetails. A caller can pair label i
     * with value i as long as neither flag changes between the two calls.
     */
    public ArrayList<String> rebuildEntries() {
        // Normalising first rewrites the model even when the list is wanted only for display. It
        // clears windows 3 and 4 when vierZeiten is false and copies Monday and Saturday over the
        // other days when individuelleZeiten is false.
        prepareToBeSaved();
        ArrayList<String> entries = new ArrayList<>();
        // Indexes 0 to 12 are the same in both modes. Upper-cased entries are section headers. In
        // the trailing index comments, the first number assumes four windows and the bracketed one
        // assumes two.
        entries.add(context.getString(R.string.setting_titel).toUpperCase()); // 0
        entries.add(context.getString(R.string.setting_name)); // 1
        entries.add(context.getString(R.string.setting_dateTime).toUpperCase()); // 2
        entries.add(context.getString(R.string.string_datum)); // 3
        entries.add(context.getString(R.string.string_pinAendern).toUpperCase()); // 4
        entries.add(context.getString(R.string.string_pinAendern)); // 5
        entries.add(context.getString(R.string.setting_status).toUpperCase()); // 6
        entries.add(context.getString(R.string.setting_modus)); // 7
        entries.add(context.getString(R.string.setting_anAus)); // 8
        entries.add(context.getString(R.string.setting_zeitschema).toUpperCase()); // 9
        entries.add(context.getString(R.string.setting_individuelleSchaltzeiten)); // 10
        entries.add(context.getString(R.string.setting_vierSchaltzeiten)); // 11
        entries.add(context.getString(R.string.setting_kindersicherung)); // 12
        // Shared mode produces two sections, weekdays then weekend. That gives 13 + 5 + 5 = 23
        // entries with two windows and 13 + 9 + 9 = 31 with four.
        if (!individuelleZeiten) {
            entries.add(context.getString(R.string.setting_schaltzeitWochentage).toUpperCase()); // 13
            // Row labels are the start or end label, a space and the window number.
            // setTimeWithIntent and getTimeWithIntent pick the window from that final digit.
            entries.add(context.getString(R.string.setting_startzeit) + " 1"); // 14
            entries.add(context.getString(R.string.setting_endzeit) + " 1"); // 15
            entries.add(context.getString(R.string.setting_startzeit) + " 2"); // 16
            entries.add(context.getString(R.string.setting_endzeit) + " 2"); // 17
            // Four windows add four rows per section, shifting every later index by 4. For
            // example, the weekend header moves from index 18 to 22.
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3"); // 18
                entries.add(context.getString(R.string.setting_endzeit) + " 3"); // 19
                entries.add(context.getString(R.string.setting_startzeit) + " 4"); // 20
                entries.add(context.getString(R.string.setting_endzeit) + " 4"); // 21
            }
            // The weekend section maps to Saturday's fields in rebuildDetails, setTimeWithIntent
            // and getTimeWithIntent.
            entries.add(context.getString(R.string.setting_schaltzeitWochenende).toUpperCase()); // 22 (18)
            entries.add(context.getString(R.string.setting_startzeit) + " 1"); // 23 (19)
            entries.add(context.getString(R.string.setting_endzeit) + " 1"); // 24 (20)
            entries.add(context.getString(R.string.setting_startzeit) + " 2"); // 25 (21)
            entries.add(context.getString(R.string.setting_endzeit) + " 2"); // 26 (22)
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3"); // 27
                entries.add(context.getString(R.string.setting_endzeit) + " 3"); // 28
                entries.add(context.getString(R.string.setting_startzeit) + " 4"); // 29
                entries.add(context.getString(R.string.setting_endzeit) + " 4"); // 30
            }
        } else {
            // Individual mode produces one section per day from Monday to Sunday, 48 or 76 entries
            // in all. Day d (Monday = 0) has its header at 13 + 5d with two windows or 13 + 9d
            // with four. Thursday, for example, is at 28 or 40.
            entries.add(context.getString(R.string.setting_schaltzeitMontag).toUpperCase()); // 13
            entries.add(context.getString(R.string.setting_startzeit) + " 1"); // 14
            entries.add(context.getString(R.string.setting_endzeit) + " 1"); // 15
            entries.add(context.getString(R.string.setting_startzeit) + " 2"); // 16
            entries.add(context.getString(R.string.setting_endzeit) + " 2"); // 17
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3"); // 18
                entries.add(context.getString(R.string.setting_endzeit) + " 3"); // 19
                entries.add(context.getString(R.string.setting_startzeit) + " 4"); // 20
                entries.add(context.getString(R.string.setting_endzeit) + " 4"); // 21
            }
            // Each day header is a different resource, and the time lookups match it in upper case
            // exactly as added here.
            entries.add(context.getString(R.string.setting_schaltzeitDienstag).toUpperCase()); // 22 (18)
            entries.add(context.getString(R.string.setting_startzeit) + " 1"); // 23 (19)
            entries.add(context.getString(R.string.setting_endzeit) + " 1"); // 24 (20)
            entries.add(context.getString(R.string.setting_startzeit) + " 2"); // 25 (21)
            entries.add(context.getString(R.string.setting_endzeit) + " 2"); // 26 (22)
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3"); // 27
                entries.add(context.getString(R.string.setting_endzeit) + " 3"); // 28
                entries.add(context.getString(R.string.setting_startzeit) + " 4"); // 29
                entries.add(context.getString(R.string.setting_endzeit) + " 4"); // 30
            }
            entries.add(context.getString(R.string.setting_schaltzeitMittwoch).toUpperCase()); // 31 (23)
            entries.add(context.getString(R.string.setting_startzeit) + " 1"); // 32 (24)
            entries.add(context.getString(R.string.setting_endzeit) + " 1"); // 33 (25)
            entries.add(context.getString(R.string.setting_startzeit) + " 2"); // 34 (26)
            entries.add(context.getString(R.string.setting_endzeit) + " 2"); // 35 (27)
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3"); // 36
                entries.add(context.getString(R.string.setting_endzeit) + " 3"); // 37
                entries.add(context.getString(R.string.setting_startzeit) + " 4"); // 38
                entries.add(context.getString(R.string.setting_endzeit) + " 4"); // 39
            }
            entries.add(context.getString(R.string.setting_schaltzeitDonnerstag).toUpperCase()); // 40 (28)
            entries.add(context.getString(R.string.setting_startzeit) + " 1"); // 41 (29)
            entries.add(context.getString(R.string.setting_endzeit) + " 1"); // 42 (30)
            entries.add(context.getString(R.string.setting_startzeit) + " 2"); // 43 (31)
            entries.add(context.getString(R.string.setting_endzeit) + " 2"); // 44 (32)
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3"); // 45
                entries.add(context.getString(R.string.setting_endzeit) + " 3"); // 46
                entries.add(context.getString(R.string.setting_startzeit) + " 4"); // 47
                entries.add(context.getString(R.string.setting_endzeit) + " 4"); // 48
            }
            entries.add(context.getString(R.string.setting_schaltzeitFreitag).toUpperCase()); // 49 (33)
            entries.add(context.getString(R.string.setting_startzeit) + " 1"); // 50 (34)
            entries.add(context.getString(R.string.setting_endzeit) + " 1"); // 51 (35)
            entries.add(context.getString(R.string.setting_startzeit) + " 2"); // 52 (36)
            entries.add(context.getString(R.string.setting_endzeit) + " 2"); // 53 (37)
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3"); // 54
                entries.add(context.getString(R.string.setting_endzeit) + " 3"); // 55
                entries.add(context.getString(R.string.setting_startzeit) + " 4"); // 56
                entries.add(context.getString(R.string.setting_endzeit) + " 4"); // 57
            }
            entries.add(context.getString(R.string.setting_schaltzeitSamstag).toUpperCase()); // 58 (38)
            entries.add(context.getString(R.string.setting_startzeit) + " 1"); // 59 (39)
            entries.add(context.getString(R.string.setting_endzeit) + " 1"); // 60 (40)
            entries.add(context.getString(R.string.setting_startzeit) + " 2"); // 61 (41)
            entries.add(context.getString(R.string.setting_endzeit) + " 2"); // 62 (42)
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3"); // 63
                entries.add(context.getString(R.string.setting_endzeit) + " 3"); // 64
                entries.add(context.getString(R.string.setting_startzeit) + " 4"); // 65
                entries.add(context.getString(R.string.setting_endzeit) + " 4"); // 66
            }
            entries.add(context.getString(R.string.setting_schaltzeitSonntag).toUpperCase()); // 67 (43)
            entries.add(context.getString(R.string.setting_startzeit) + " 1"); // 68 (44)
            entries.add(context.getString(R.string.setting_endzeit) + " 1"); // 69 (45)
            entries.add(context.getString(R.string.setting_startzeit) + " 2"); // 70 (46)
            entries.add(context.getString(R.string.setting_endzeit) + " 2"); // 71 (47)
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3"); // 72
                entries.add(context.getString(R.string.setting_endzeit) + " 3"); // 73
                entries.add(context.getString(R.string.setting_startzeit) + " 4"); // 74
                entries.add(context.getString(R.string.setting_endzeit) + " 4"); // 75
            }
        }
        // The list is new on every call, so callers can change it without affecting the model.
        return entries;
    }

    /**
     * Builds the values that line up with rebuildEntries. Header positions hold a single space and
     * times are returned as stored, colon included.
     */
    public ArrayList<String> rebuildDetails() {
        // prepareToBeSaved runs checkEingeschaltet, which needs a non-null modus and, in mode "1",
        // parseable times for today. A model that fails containsEmpty can therefore throw here. It
        // also leaves both flags untouched, so the layout matches rebuildEntries.
        prepareToBeSaved();
        ArrayList<String> details = new ArrayList<>();
        // Placeholder for the header row at index 0. The same single space marks every header
        // below.
        details.add(" "); // 0
        details.add(titel); // 1
        details.add(" "); // 2
        details.add(datum); // 3
        details.add(" "); // 4
        details.add(" "); // 5
        details.add(" "); // 6
        // Only mode "1" reports "1". Forced off ("10") and forced on ("11") both report "0", while
        // the actual state sits at index 8.
        if (modus.equals("1")) details.add("1"); // 7
        else details.add("0"); // 7
        // This is the value just refreshed by prepareToBeSaved, so it reflects the clock at the
        // moment of the call when modus is "1".
        details.add(eingeschaltet); // 8
        // Index 9 is an empty string, while the other header placeholders hold a single space.
        details.add(""); // 9
        // Both flags are written as "1" or "0" text so that every value in the list is a String.
        if (individuelleZeiten) details.add("1"); // 10
        else details.add("0"); // 10
        if (vierZeiten) details.add("1"); // 11
        else details.add("0"); // 11
        // Stored text is passed through unchanged and can be null if it was never set.
        details.add(kindersicherung); // 12
        // Shared mode shows Monday's times for the weekday section and Saturday's for the weekend
        // section, matching the two-section layout of rebuildEntries.
        if (!individuelleZeiten) {
            details.add(" "); // 13
            // After prepareToBeSaved, Monday's values are the ones just copied onto Tuesday to
            // Friday, so this one section reflects all five weekdays.
            details.add(montag_start1); // 14
            details.add(montag_ende1); // 15
            details.add(montag_start2); // 16
            details.add(montag_ende2); // 17
            if (vierZeiten) {
                details.add(montag_start3); // 18
                details.add(montag_ende3); // 19
                details.add(montag_start4); // 20
                details.add(montag_ende4); // 21
            }
            // Header placeholder for the weekend section. It sits at index 22 with four windows or
            // 18 with two.
            details.add(" "); // 22 (18)
            details.add(samstag_start1); // 23 (19)
            details.add(samstag_ende1); // 24 (20)
            details.add(samstag_start2); // 25 (21)
            details.add(samstag_ende2); // 26 (22)
            if (vierZeiten) {
                details.add(samstag_start3); // 27
                details.add(samstag_ende3); // 28
                details.add(samstag_start4); // 29
                details.add(samstag_ende4); // 30
            }
        } else {
            // Individual mode lists every day's own fields, in the same Monday to Sunday order and
            // at the same offsets as rebuildEntries.
            details.add(" "); // 13
            details.add(montag_start1); // 14
            details.add(montag_ende1); // 15
            details.add(montag_start2); // 16
            details.add(montag_ende2); // 17
            if (vierZeiten) {
                details.add(montag_start3); // 18
                details.add(montag_ende3); // 19
                details.add(montag_start4); // 20
                details.add(montag_ende4); // 21
            }
            // Tuesday's header placeholder. Later days follow at steps of 9 indexes with four
            // windows or 5 with two.
            details.add(" "); // 22 (18)
            details.add(dienstag_start1); // 23 (19)
            details.add(dienstag_ende1); // 24 (20)
            details.add(dienstag_start2); // 25 (21)
            details.add(dienstag_ende2); // 26 (22)
            if (vierZeiten) {
                details.add(dienstag_start3); // 27
                details.add(dienstag_ende3); // 28
                details.add(dienstag_start4); // 29
                details.add(dienstag_ende4); // 30
            }
            details.add(" "); // 31 (23)
            details.add(mittwoch_start1); // 32 (24)
            details.add(mittwoch_ende1); // 33 (25)
            details.add(mittwoch_start2); // 34 (26)
            details.add(mittwoch_ende2); // 35 (27)
            if (vierZeiten) {
                details.add(mittwoch_start3); // 36
                details.add(mittwoch_ende3); // 37
                details.add(mittwoch_start4); // 38
                details.add(mittwoch_ende4); // 39
            }
            details.add(" "); // 40 (28)
            details.add(donnerstag_start1); // 41 (29)
            details.add(donnerstag_ende1); // 42 (30)
            details.add(donnerstag_start2); // 43 (31)
            details.add(donnerstag_ende2); // 44 (32)
            if (vierZeiten) {
                details.add(donnerstag_start3); // 45
                details.add(donnerstag_ende3); // 46
                details.add(donnerstag_start4); // 47
                details.add(donnerstag_ende4); // 48
            }
            details.add(" "); // 49 (33)
            details.add(freitag_start1); // 50 (34)
            details.add(freitag_ende1); // 51 (35)
            details.add(freitag_start2); // 52 (36)
            details.add(freitag_ende2); // 53 (37)
            if (vierZeiten) {
                details.add(freitag_start3); // 54
                details.add(freitag_ende3); // 55
                details.add(freitag_start4); // 56
                details.add(freitag_ende4); // 57
            }
            details.add(" "); // 58 (38)
            details.add(samstag_start1); // 59 (39)
            details.add(samstag_ende1); // 60 (40)
            details.add(samstag_start2); // 61 (41)
            details.add(samstag_ende2); // 62 (42)
            if (vierZeiten) {
                details.add(samstag_start3); // 63
                details.add(samstag_ende3); // 64
                details.add(samstag_start4); // 65
                details.add(samstag_ende4); // 66
            }
            // Sunday's section comes last. With four windows its rows end at index 75, for 76
            // values in all.
            details.add(" "); // 67 (43)
            details.add(sonntag_start1); // 68 (44)
            details.add(sonntag_ende1); // 69 (45)
            details.add(sonntag_start2); // 70 (46)
            details.add(sonntag_ende2); // 71 (47)
            if (vierZeiten) {
                details.add(sonntag_start3); // 72
                details.add(sonntag_ende3); // 73
                details.add(sonntag_start4); // 74
                details.add(sonntag_ende4); // 75
            }
        }
        // A new list is returned on each call, like rebuildEntries.
        return details;
    }

    /**
     * Column names pair index by index with getValues called with the same flag. The profile
     * variant has 59 names, title first, and the other has 58. After status and child lock, the
     * times run Monday to Sunday, each day giving start then end for windows 1 to 4.
     */
    public String[] getColumns(boolean forProfile) {
        if (forProfile) {
            // Title comes first here, so each following column sits one index later than in the
            // non-profile array.
            return new String[] { "titel", "status", "kindersicherung", "startzeit_mo1",
                    "endzeit_mo1", "startzeit_mo2", "endzeit_mo2", "startzeit_mo3", "endzeit_mo3",
                    "startzeit_mo4", "endzeit_mo4", "startzeit_di1", "endzeit_di1", "startzeit_di2",
                    "endzeit_di2", "startzeit_di3", "endzeit_di3", "startzeit_di4", "endzeit_di4",
                    "startzeit_mi1", "endzeit_mi1", "startzeit_mi2", "endzeit_mi2", "startzeit_mi3",
                    "endzeit_mi3", "startzeit_mi4", "endzeit_mi4", "startzeit_do1", "endzeit_do1",
                    "startzeit_do2", "endzeit_do2", "startzeit_do3", "endzeit_do3", "startzeit_do4",
                    "endzeit_do4", "startzeit_fr1", "endzeit_fr1", "startzeit_fr2", "endzeit_fr2",
                    "startzeit_fr3", "endzeit_fr3", "startzeit_fr4", "endzeit_fr4", "startzeit_sa1",
                    "endzeit_sa1", "startzeit_sa2", "endzeit_sa2", "startzeit_sa3", "endzeit_sa3",
                    "startzeit_sa4", "endzeit_sa4", "startzeit_so1", "endzeit_so1", "startzeit_so2",
                    "endzeit_so2", "startzeit_so3", "endzeit_so3", "startzeit_so4", "endzeit_so4" };
        } else {
            // Same order without the title, so the mode value is at index 0 and the Monday window
            // 1 start is at index 2.
            return new String[] { "status", "kindersicherung", "startzeit_mo1",
                    "endzeit_mo1", "startzeit_mo2", "endzeit_mo2", "startzeit_mo3", "endzeit_mo3",
                    "startzeit_mo4", "endzeit_mo4", "startzeit_di1", "endzeit_di1", "startzeit_di2",
                    "endzeit_di2", "startzeit_di3", "endzeit_di3", "startzeit_di4", "endzeit_di4",
                    "startzeit_mi1", "endzeit_mi1", "startzeit_mi2", "endzeit_mi2", "startzeit_mi3",
                    "endzeit_mi3", "startzeit_mi4", "endzeit_mi4", "startzeit_do1", "endzeit_do1",
                    "startzeit_do2", "endzeit_do2", "startzeit_do3", "endzeit_do3", "startzeit_do4",
                    "endzeit_do4", "startzeit_fr1", "endzeit_fr1", "startzeit_fr2", "endzeit_fr2",
                    "startzeit_fr3", "endzeit_fr3", "startzeit_fr4", "endzeit_fr4", "startzeit_sa1",
                    "endzeit_sa1", "startzeit_sa2", "endzeit_sa2", "startzeit_sa3", "endzeit_sa3",
                    "startzeit_sa4", "endzeit_sa4", "startzeit_so1", "endzeit_so1", "startzeit_so2",
                    "endzeit_so2", "startzeit_so3", "endzeit_so3", "startzeit_so4", "endzeit_so4" };
        }
    }

    /**
     * Values pair with getColumns for the same flag. Mode goes into the "status" slot, while title
     * and child lock are not cleaned. The method does not call prepareToBeSaved, so callers
     * wanting normalised times must call it first.
     */
    public String[] getValues(boolean forProfile) {
        if (forProfile) {
            // Each time is cleaned by prepareStringForDatabase, so "07:30" is stored as "0730". A
            // null time throws NullPointerException, and so does a missing context after
            // deserialization.
            return new String[] { titel, modus, kindersicherung,
                    prepareStringForDatabase(montag_start1), prepareStringForDatabase(montag_ende1),
                    prepareStringForDatabase(montag_start2), prepareStringForDatabase(montag_ende2),
                    prepareStringForDatabase(montag_start3), prepareStringForDatabase(montag_ende3),
                    prepareStringForDatabase(montag_start4), prepareStringForDatabase(montag_ende4),
                    prepareStringForDatabase(dienstag_start1), prepareStringForDatabase(dienstag_ende1),
                    prepareStringForDatabase(dienstag_start2), prepareStringForDatabase(dienstag_ende2),
                    prepareStringForDatabase(dienstag_start3), prepareStringForDatabase(dienstag_ende3),
                    prepareStringForDatabase(dienstag_start4), prepareStringForDatabase(dienstag_ende4),
                    prepareStringForDatabase(mittwoch_start1), prepareStringForDatabase(mittwoch_ende1),
                    prepareStringForDatabase(mittwoch_start2), prepareStringForDatabase(mittwoch_ende2),
                    prepareStringForDatabase(mittwoch_start3), prepareStringForDatabase(mittwoch_ende3),
                    prepareStringForDatabase(mittwoch_start4), prepareStringForDatabase(mittwoch_ende4),
                    prepareStringForDatabase(donnerstag_start1), prepareStringForDatabase(donnerstag_ende1),
                    prepareStringForDatabase(donnerstag_start2), prepareStringForDatabase(donnerstag_ende2),
                    prepareStringForDatabase(donnerstag_start3), prepareStringForDatabase(donnerstag_ende3),
                    prepareStringForDatabase(donnerstag_start4), prepareStringForDatabase(donnerstag_ende4),
                    prepareStringForDatabase(freitag_start1), prepareStringForDatabase(freitag_ende1),
                    prepareStringForDatabase(freitag_start2), prepareStringForDatabase(freitag_ende2),
                    prepareStringForDatabase(freitag_start3), prepareStringForDatabase(freitag_ende3),
                    prepareStringForDatabase(freitag_start4), prepareStringForDatabase(freitag_ende4),
                    prepareStringForDatabase(samstag_start1), prepareStringForDatabase(samstag_ende1),
                    prepareStringForDatabase(samstag_start2), prepareStringForDatabase(samstag_ende2),
                    prepareStringForDatabase(samstag_start3), prepareStringForDatabase(samstag_ende3),
                    prepareStringForDatabase(samstag_start4), prepareStringForDatabase(samstag_ende4),
                    prepareStringForDatabase(sonntag_start1), prepareStringForDatabase(sonntag_ende1),
                    prepareStringForDatabase(sonntag_start2), prepareStringForDatabase(sonntag_ende2),
                    prepareStringForDatabase(sonntag_start3), prepareStringForDatabase(sonntag_ende3),
                    prepareStringForDatabase(sonntag_start4), prepareStringForDatabase(sonntag_ende4) };
        } else {
            // Same 56 cleaned times as the profile variant, preceded only by mode and child lock.
            return new String[] { modus, kindersicherung,
                    prepareStringForDatabase(montag_start1), prepareStringForDatabase(montag_ende1),
                    prepareStringForDatabase(montag_start2), prepareStringForDatabase(montag_ende2),
                    prepareStringForDatabase(montag_start3), prepareStringForDatabase(montag_ende3),
                    prepareStringForDatabase(montag_start4), prepareStringForDatabase(montag_ende4),
                    prepareStringForDatabase(dienstag_start1), prepareStringForDatabase(dienstag_ende1),
                    prepareStringForDatabase(dienstag_start2), prepareStringForDatabase(dienstag_ende2),
                    prepareStringForDatabase(dienstag_start3), prepareStringForDatabase(dienstag_ende3),
                    prepareStringForDatabase(dienstag_start4), prepareStringForDatabase(dienstag_ende4),
                    prepareStringForDatabase(mittwoch_start1), prepareStringForDatabase(mittwoch_ende1),
                    prepareStringForDatabase(mittwoch_start2), prepareStringForDatabase(mittwoch_ende2),
                    prepareStringForDatabase(mittwoch_start3), prepareStringForDatabase(mittwoch_ende3),
                    prepareStringForDatabase(mittwoch_start4), prepareStringForDatabase(mittwoch_ende4),
                    prepareStringForDatabase(donnerstag_start1), prepareStringForDatabase(donnerstag_ende1),
                    prepareStringForDatabase(donnerstag_start2), prepareStringForDatabase(donnerstag_ende2),
                    prepareStringForDatabase(donnerstag_start3), prepareStringForDatabase(donnerstag_ende3),
                    prepareStringForDatabase(donnerstag_start4), prepareStringForDatabase(donnerstag_ende4),
                    prepareStringForDatabase(freitag_start1), prepareStringForDatabase(freitag_ende1),
                    prepareStringForDatabase(freitag_start2), prepareStringForDatabase(freitag_ende2),
                    prepareStringForDatabase(freitag_start3), prepareStringForDatabase(freitag_ende3),
                    prepareStringForDatabase(freitag_start4), prepareStringForDatabase(freitag_ende4),
                    prepareStringForDatabase(samstag_start1), prepareStringForDatabase(samstag_ende1),
                    prepareStringForDatabase(samstag_start2), prepareStringForDatabase(samstag_ende2),
                    prepareStringForDatabase(samstag_start3), prepareStringForDatabase(samstag_ende3),
                    prepareStringForDatabase(samstag_start4), prepareStringForDatabase(samstag_ende4),
                    prepareStringForDatabase(sonntag_start1), prepareStringForDatabase(sonntag_ende1),
                    prepareStringForDatabase(sonntag_start2), prepareStringForDatabase(sonntag_ende2),
                    prepareStringForDatabase(sonntag_start3), prepareStringForDatabase(sonntag_ende3),
                    prepareStringForDatabase(sonntag_start4), prepareStringForDatabase(sonntag_ende4) };
        }
    }

    /**
     * Removes every space, then every occurrence of the string_gradCelsius resource text, then
     * every colon. For example, "07:30" becomes "0730" and " 07:30" also becomes "0730". It needs
     * a non-null argument and a non-null context.
     */
    private String prepareStringForDatabase(String toPrepare) {
        // The replacements run left to right, so the resource text is searched for only after
        // spaces have been removed.
        return toPrepare.replace(" ", "").replace(context.getString(R.string.string_gradCelsius), "").replace(":", "");
    }

    /**
     * Stores time into the one field named by caller, in the form "<upper-cased section
     * header>-<row label>" as rebuildEntries produces them. The time is stored without any format
     * check, and parsing happens only later in checkEingeschaltet. If nothing matches, no field
     * changes.
     */
    public void setTimeWithIntent(String caller, String time) {
        // Splitting on "-" means neither part may contain a hyphen. Text after a second hyphen is
        // ignored. Without any hyphen, attributes[1] throws ArrayIndexOutOfBoundsException, but
        // only once the header has matched.
        final String[] attributes = caller.split("-");
        // Shared mode accepts only the weekday and weekend headers, and individual mode only the
        // seven day headers. A header from the other layout falls through and changes nothing.
        if (!individuelleZeiten) {
            // Headers are compared in upper case because rebuildEntries upper-cases them, so a
            // caller passing that list's text matches exactly.
            if (attributes[0].equals(context.getString(R.string.setting_schaltzeitWochentage).toUpperCase())) {
                // The start label is tested before the end label, so a row label starting with the
                // start text is always treated as a start.
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    // The window is chosen from the final character. For example, "<start label>
                    // 2" sets montag_start2, and a label ending in any other digit sets nothing.
                    // In shared mode, Monday stands for all weekdays.
                    if (attributes[1].endsWith("1")) montag_start1 = time;
                    else if (attributes[1].endsWith("2")) montag_start2 = time;
                    else if (attributes[1].endsWith("3")) montag_start3 = time;
                    else if (attributes[1].endsWith("4")) montag_start4 = time;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    // End times follow the same final-digit rule and write the matching
                    // montag_ende field.
                    if (attributes[1].endsWith("1")) montag_ende1 = time;
                    else if (attributes[1].endsWith("2")) montag_ende2 = time;
                    else if (attributes[1].endsWith("3")) montag_ende3 = time;
                    else if (attributes[1].endsWith("4")) montag_ende4 = time;
                }
            } else if (attributes[0].equals(context.getString(R.string.setting_schaltzeitWochenende).toUpperCase())) {
                // The weekend section writes to Saturday's fields. The closing prepareToBeSaved
                // copies them to Sunday.
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    // Saturday window chosen by the final digit. In shared mode this is the only
                    // way a weekend start time is set.
                    if (attributes[1].endsWith("1")) samstag_start1 = time;
                    else if (attributes[1].endsWith("2")) samstag_start2 = time;
                    else if (attributes[1].endsWith("3")) samstag_start3 = time;
                    else if (attributes[1].endsWith("4")) samstag_start4 = time;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (attributes[1].endsWith("1")) samstag_ende1 = time;
                    else if (attributes[1].endsWith("2")) samstag_ende2 = time;
                    else if (attributes[1].endsWith("3")) samstag_ende3 = time;
                    else if (attributes[1].endsWith("4")) samstag_ende4 = time;
                }
            }
        } else {
            // Individual mode routes each day header to that day's own fields, using the same
            // start/end and final-digit rules.
            if (attributes[0].equals(context.getString(R.string.setting_schaltzeitMontag).toUpperCase())) {
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (attributes[1].endsWith("1")) montag_start1 = time;
                    else if (attributes[1].endsWith("2")) montag_start2 = time;
                    else if (attributes[1].endsWith("3")) montag_start3 = time;
                    else if (attributes[1].endsWith("4")) montag_start4 = time;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (attributes[1].endsWith("1")) montag_ende1 = time;
                    else if (attributes[1].endsWith("2")) montag_ende2 = time;
                    else if (attributes[1].endsWith("3")) montag_ende3 = time;
                    else if (attributes[1].endsWith("4")) montag_ende4 = time;
                }
            } else if (attributes[0].equals(context.getString(R.string.setting_schaltzeitDienstag).toUpperCase())) {
                // Tuesday is reachable only in individual mode. In shared mode its fields are only
                // ever copied from Monday.
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (attributes[1].endsWith("1")) dienstag_start1 = time;
                    else if (attributes[1].endsWith("2")) dienstag_start2 = time;
                    else if (attributes[1].endsWith("3")) dienstag_start3 = time;
                    else if (attributes[1].endsWith("4")) dienstag_start4 = time;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (attributes[1].endsWith("1")) dienstag_ende1 = time;
                    else if (attributes[1].endsWith("2")) dienstag_ende2 = time;
                    else if (attributes[1].endsWith("3")) dienstag_ende3 = time;
                    else if (attributes[1].endsWith("4")) dienstag_ende4 = time;
                }
            } else if (attributes[0].equals(context.getString(R.string.setting_schaltzeitMittwoch).toUpperCase())) {
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (attributes[1].endsWith("1")) mittwoch_start1 = time;
                    else if (attributes[1].endsWith("2")) mittwoch_start2 = time;
                    else if (attributes[1].endsWith("3")) mittwoch_start3 = time;
                    else if (attributes[1].endsWith("4")) mittwoch_start4 = time;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (attributes[1].endsWith("1")) mittwoch_ende1 = time;
                    else if (attributes[1].endsWith("2")) mittwoch_ende2 = time;
                    else if (attributes[1].endsWith("3")) mittwoch_ende3 = time;
                    else if (attributes[1].endsWith("4")) mittwoch_ende4 = time;
                }
            } else if (attributes[0].equals(context.getString(R.string.setting_schaltzeitDonnerstag).toUpperCase())) {
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (attributes[1].endsWith("1")) donnerstag_start1 = time;
                    else if (attributes[1].endsWith("2")) donnerstag_start2 = time;
                    else if (attributes[1].endsWith("3")) donnerstag_start3 = time;
                    else if (attributes[1].endsWith("4")) donnerstag_start4 = time;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (attributes[1].endsWith("1")) donnerstag_ende1 = time;
                    else if (attributes[1].endsWith("2")) donnerstag_ende2 = time;
                    else if (attributes[1].endsWith("3")) donnerstag_ende3 = time;
                    else if (attributes[1].endsWith("4")) donnerstag_ende4 = time;
                }
            } else if (attributes[0].equals(context.getString(R.string.setting_schaltzeitFreitag).toUpperCase())) {
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (attributes[1].endsWith("1")) freitag_start1 = time;
                    else if (attributes[1].endsWith("2")) freitag_start2 = time;
                    else if (attributes[1].endsWith("3")) freitag_start3 = time;
                    else if (attributes[1].endsWith("4")) freitag_start4 = time;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (attributes[1].endsWith("1")) freitag_ende1 = time;
                    else if (attributes[1].endsWith("2")) freitag_ende2 = time;
                    else if (attributes[1].endsWith("3")) freitag_ende3 = time;
                    else if (attributes[1].endsWith("4")) freitag_ende4 = time;
                }
            } else if (attributes[0].equals(context.getString(R.string.setting_schaltzeitSamstag).toUpperCase())) {
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (attributes[1].endsWith("1")) samstag_start1 = time;
                    else if (attributes[1].endsWith("2")) samstag_start2 = time;
                    else if (attributes[1].endsWith("3")) samstag_start3 = time;
                    else if (attributes[1].endsWith("4")) samstag_start4 = time;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (attributes[1].endsWith("1")) samstag_ende1 = time;
                    else if (attributes[1].endsWith("2")) samstag_ende2 = time;
                    else if (attributes[1].endsWith("3")) samstag_ende3 = time;
                    else if (attributes[1].endsWith("4")) samstag_ende4 = time;
                }
            } else if (attributes[0].equals(context.getString(R.string.setting_schaltzeitSonntag).toUpperCase())) {
                // Sunday headers match only in individual mode, since shared mode has no Sunday
                // section.
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (attributes[1].endsWith("1")) sonntag_start1 = time;
                    else if (attributes[1].endsWith("2")) sonntag_start2 = time;
                    else if (attributes[1].endsWith("3")) sonntag_start3 = time;
                    else if (attributes[1].endsWith("4")) sonntag_start4 = time;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (attributes[1].endsWith("1")) sonntag_ende1 = time;
                    else if (attributes[1].endsWith("2")) sonntag_ende2 = time;
                    else if (attributes[1].endsWith("3")) sonntag_ende3 = time;
                    else if (attributes[1].endsWith("4")) sonntag_ende4 = time;
                }
            }
        }
        // Normalising right after the write copies a shared-mode weekday or weekend time to the
        // other days and refreshes the on state. When vierZeiten is false, it also resets a value
        // just written into window 3 or 4 back to "00:00".
        prepareToBeSaved();
    }

    /**
     * Mirrors setTimeWithIntent's caller format and routing but only reads. It does not normalise
     * first, so in shared mode it returns Monday's or Saturday's stored value.
     */
    public String getTimeWithIntent(String caller) {
        // Same split rule as setTimeWithIntent. A matched header without a hyphen throws
        // ArrayIndexOutOfBoundsException.
        final String[] attributes = caller.split("-");
        // As in the setter, the flag decides which set of headers can match, and a header from the
        // other layout falls through to the empty result.
        if (!individuelleZeiten) {
            if (attributes[0].equals(context.getString(R.string.setting_schaltzeitWochentage).toUpperCase())) {
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    // Returns the stored text, colon included, not the cleaned form getValues
                    // produces.
                    if (attributes[1].endsWith("1")) return montag_start1;
                    else if (attributes[1].endsWith("2")) return montag_start2;
                    else if (attributes[1].endsWith("3")) return montag_start3;
                    else if (attributes[1].endsWith("4")) return montag_start4;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (attributes[1].endsWith("1")) return montag_ende1;
                    else if (attributes[1].endsWith("2")) return montag_ende2;
                    else if (attributes[1].endsWith("3")) return montag_ende3;
                    else if (attributes[1].endsWith("4")) return montag_ende4;
                }
            } else if (attributes[0].equals(context.getString(R.string.setting_schaltzeitWochenende).toUpperCase())) {
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (attributes[1].endsWith("1")) return samstag_start1;
                    else if (attributes[1].endsWith("2")) return samstag_start2;
                    else if (attributes[1].endsWith("3")) return samstag_start3;
                    else if (attributes[1].endsWith("4")) return samstag_start4;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (attributes[1].endsWith("1")) return samstag_ende1;
                    else if (attributes[1].endsWith("2")) return samstag_ende2;
                    else if (attributes[1].endsWith("3")) return samstag_ende3;
                    else if (attributes[1].endsWith("4")) return samstag_ende4;
                }
            }
        } else {
            // Individual mode returns each day's own field, found by header, start/end label and
            // final digit.
            if (attributes[0].equals(context.getString(R.string.setting_schaltzeitMontag).toUpperCase())) {
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (attributes[1].endsWith("1")) return montag_start1;
                    else if (attributes[1].endsWith("2")) return montag_start2;
                    else if (attributes[1].endsWith("3")) return montag_start3;
                    else if (attributes[1].endsWith("4")) return montag_start4;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (attributes[1].endsWith("1")) return montag_ende1;
                    else if (attributes[1].endsWith("2")) return montag_ende2;
                    else if (attributes[1].endsWith("3")) return montag_ende3;
                    else if (attributes[1].endsWith("4")) return montag_ende4;
                }
            } else if (attributes[0].equals(context.getString(R.string.setting_schaltzeitDienstag).toUpperCase())) {
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (attributes[1].endsWith("1")) return dienstag_start1;
                    else if (attributes[1].endsWith("2")) return dienstag_start2;
                    else if (attributes[1].endsWith("3")) return dienstag_start3;
                    else if (attributes[1].endsWith("4")) return dienstag_start4;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (attributes[1].endsWith("1")) return dienstag_ende1;
                    else if (attributes[1].endsWith("2")) return dienstag_ende2;
                    else if (attributes[1].endsWith("3")) return dienstag_ende3;
                    else if (attributes[1].endsWith("4")) return dienstag_ende4;
                }
            } else if (attributes[0].equals(context.getString(R.string.setting_schaltzeitMittwoch).toUpperCase())) {
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (attributes[1].endsWith("1")) return mittwoch_start1;
                    else if (attributes[1].endsWith("2")) return mittwoch_start2;
                    else if (attributes[1].endsWith("3")) return mittwoch_start3;
                    else if (attributes[1].endsWith("4")) return mittwoch_start4;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (attributes[1].endsWith("1")) return mittwoch_ende1;
                    else if (attributes[1].endsWith("2")) return mittwoch_ende2;
                    else if (attributes[1].endsWith("3")) return mittwoch_ende3;
                    else if (attributes[1].endsWith("4")) return mittwoch_ende4;
                }
            } else if (attributes[0].equals(context.getString(R.string.setting_schaltzeitDonnerstag).toUpperCase())) {
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (attributes[1].endsWith("1")) return donnerstag_start1;
                    else if (attributes[1].endsWith("2")) return donnerstag_start2;
                    else if (attributes[1].endsWith("3")) return donnerstag_start3;
                    else if (attributes[1].endsWith("4")) return donnerstag_start4;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (attributes[1].endsWith("1")) return donnerstag_ende1;
                    else if (attributes[1].endsWith("2")) return donnerstag_ende2;
                    else if (attributes[1].endsWith("3")) return donnerstag_ende3;
                    else if (attributes[1].endsWith("4")) return donnerstag_ende4;
                }
            } else if (attributes[0].equals(context.getString(R.string.setting_schaltzeitFreitag).toUpperCase())) {
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (attributes[1].endsWith("1")) return freitag_start1;
                    else if (attributes[1].endsWith("2")) return freitag_start2;
                    else if (attributes[1].endsWith("3")) return freitag_start3;
                    else if (attributes[1].endsWith("4")) return freitag_start4;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (attributes[1].endsWith("1")) return freitag_ende1;
                    else if (attributes[1].endsWith("2")) return freitag_ende2;
                    else if (attributes[1].endsWith("3")) return freitag_ende3;
                    else if (attributes[1].endsWith("4")) return freitag_ende4;
                }
            } else if (attributes[0].equals(context.getString(R.string.setting_schaltzeitSamstag).toUpperCase())) {
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (attributes[1].endsWith("1")) return samstag_start1;
                    else if (attributes[1].endsWith("2")) return samstag_start2;
                    else if (attributes[1].endsWith("3")) return samstag_start3;
                    else if (attributes[1].endsWith("4")) return samstag_start4;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (attributes[1].endsWith("1")) return samstag_ende1;
                    else if (attributes[1].endsWith("2")) return samstag_ende2;
                    else if (attributes[1].endsWith("3")) return samstag_ende3;
                    else if (attributes[1].endsWith("4")) return samstag_ende4;
                }
            } else if (attributes[0].equals(context.getString(R.string.setting_schaltzeitSonntag).toUpperCase())) {
                if (attributes[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (attributes[1].endsWith("1")) return sonntag_start1;
                    else if (attributes[1].endsWith("2")) return sonntag_start2;
                    else if (attributes[1].endsWith("3")) return sonntag_start3;
                    else if (attributes[1].endsWith("4")) return sonntag_start4;
                } else if (attributes[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (attributes[1].endsWith("1")) return sonntag_ende1;
                    else if (attributes[1].endsWith("2")) return sonntag_ende2;
                    else if (attributes[1].endsWith("3")) return sonntag_ende3;
                    else if (attributes[1].endsWith("4")) return sonntag_ende4;
                }
            }
        }
        // The empty string, not null, signals that no header, label or digit matched. A matched
        // field that is still null is returned as null.
        return "";
    }

    /**
     * Brings the time fields into the shape the flags describe. It first refreshes the on state,
     * then clears windows 3 and 4 if vierZeiten is false, then copies Monday and Saturday over the
     * other days if individuelleZeiten is false. rebuildEntries, rebuildDetails and
     * setTimeWithIntent all call it.
     */
    public void prepareToBeSaved() {
        // The on state is computed from the times as they stand on entry, before the clearing and
        // copying below.
        checkEingeschaltet();
        // Clearing happens before copying, so the Monday and Saturday windows 3 and 4 copied below
        // are already "00:00" when vierZeiten is false.
        if (!vierZeiten) {
            // Clearing all seven days, not only Monday and Saturday, keeps checkForVierZeiten
            // false afterwards, since it looks at windows 3 and 4 of every day.
            montag_start3 = "00:00";
            montag_start4 = "00:00";
            montag_ende3 = "00:00";
            montag_ende4 = "00:00";
            dienstag_start3 = "00:00";
            dienstag_start4 = "00:00";
            dienstag_ende3 = "00:00";
            dienstag_ende4 = "00:00";
            mittwoch_start3 = "00:00";
            mittwoch_start4 = "00:00";
            mittwoch_ende3 = "00:00";
            mittwoch_ende4 = "00:00";
            donnerstag_start3 = "00:00";
            donnerstag_start4 = "00:00";
            donnerstag_ende3 = "00:00";
            donnerstag_ende4 = "00:00";
            freitag_start3 = "00:00";
            freitag_start4 = "00:00";
            freitag_ende3 = "00:00";
            freitag_ende4 = "00:00";
            samstag_start3 = "00:00";
            samstag_start4 = "00:00";
            samstag_ende3 = "00:00";
            samstag_ende4 = "00:00";
            sonntag_start3 = "00:00";
            sonntag_start4 = "00:00";
            sonntag_ende3 = "00:00";
            sonntag_ende4 = "00:00";
        }
        // Copying Monday and Saturday across makes every weekday equal and Sunday equal to
        // Saturday. A later checkForIndividuelleZeiten will then return false, in line with the
        // flag.
        if (!individuelleZeiten) {
            // All four windows are copied, including 3 and 4, which are "00:00" at this point if
            // vierZeiten is false.
            dienstag_start1 = montag_start1;
            dienstag_start2 = montag_start2;
            dienstag_start3 = montag_start3;
            dienstag_start4 = montag_start4;
            dienstag_ende1 = montag_ende1;
            dienstag_ende2 = montag_ende2;
            dienstag_ende3 = montag_ende3;
            dienstag_ende4 = montag_ende4;
            mittwoch_start1 = montag_start1;
            mittwoch_start2 = montag_start2;
            mittwoch_start3 = montag_start3;
            mittwoch_start4 = montag_start4;
            mittwoch_ende1 = montag_ende1;
            mittwoch_ende2 = montag_ende2;
            mittwoch_ende3 = montag_ende3;
            mittwoch_ende4 = montag_ende4;
            donnerstag_start1 = montag_start1;
            donnerstag_start2 = montag_start2;
            donnerstag_start3 = montag_start3;
            donnerstag_start4 = montag_start4;
            donnerstag_ende1 = montag_ende1;
            donnerstag_ende2 = montag_ende2;
            donnerstag_ende3 = montag_ende3;
            donnerstag_ende4 = montag_ende4;
            freitag_start1 = montag_start1;
            freitag_start2 = montag_start2;
            freitag_start3 = montag_start3;
            freitag_start4 = montag_start4;
            freitag_ende1 = montag_ende1;
            freitag_ende2 = montag_ende2;
            freitag_ende3 = montag_ende3;
            freitag_ende4 = montag_ende4;
            // Sunday takes Saturday's values, so in shared mode the weekend section set through
            // Saturday covers both days.
            sonntag_start1 = samstag_start1;
            sonntag_start2 = samstag_start2;
            sonntag_start3 = samstag_start3;
            sonntag_start4 = samstag_start4;
            sonntag_ende1 = samstag_ende1;
            sonntag_ende2 = samstag_ende2;
            sonntag_ende3 = samstag_ende3;
            sonntag_ende4 = samstag_ende4;
        }
    }
}
