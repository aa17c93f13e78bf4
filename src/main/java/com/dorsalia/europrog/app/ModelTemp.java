/*
 * Holds one weekly time schedule as strings: a title, a date, three temperature values and, for
 * each of the seven days, four start/end slot pairs. Two flags choose the layout: one shared
 * schedule for Monday to Friday plus one for Saturday and Sunday, or separate times per day; and
 * two or four slots per day. rebuildEntries and rebuildDetails produce two parallel lists of
 * labels and values. setTimeWithIntent and getTimeWithIntent write or read one time through a
 * "SECTION-label" key built from those labels. prepareToBeSaved normalizes the slots after every
 * rebuild and write, and getColumns and getValues turn the model into matching column-name and
 * value arrays for a database row.
 */
package com.dorsalia.europrog.app;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelTemp implements Serializable {
    /**
     * Marked transient, so Java serialization skips it and a deserialized instance holds null
     * here. Any method that reads a string resource would then throw a NullPointerException until
     * setContext is called again. That covers rebuildEntries, rebuildDetails, getValues,
     * setTimeWithIntent and getTimeWithIntent; getColumns does not touch the context.
     */
    private transient Context context;

    /**
     * Restores the resource lookup after the object has been deserialized, because the context
     * field is not part of the serialized state. It can also swap in a different Context later,
     * and all later label lookups and unit stripping then use that Context's resources.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Only the context is set; every other reference field starts as null and both flags start as
     * false. Until the title, date, temperatures and all 56 time slots are filled, containsEmpty
     * therefore reports true for a fresh instance.
     */
    public ModelTemp(Context context) {
        this.context = context;
    }

    /**
     * Null until a value is assigned, and hasItsID tests exactly that null check. The id is not
     * part of the arrays from getColumns or getValues, so writing a row never carries it.
     */
    private Integer id;
    /**
     * canGetID needs both this value and btidentifier to be non-null; either one missing makes it
     * return false.
     */
    private String seriennummer;
    private String version;
    /**
     * The second of the two values checked by canGetID, which only tests for null and not for
     * empty text.
     */
    private String btidentifier;
    private String titel;
    private Integer fk_roomid;
    /**
     * containsEmpty requires this to be non-null, and rebuildDetails shows it at index 3. It is
     * not part of getColumns or getValues, so it is displayed but never written into a row.
     */
    private String datum;
    private Integer valveState;
    /**
     * When false, Monday's slots stand for all weekdays and Saturday's slots for both weekend
     * days; prepareToBeSaved copies them over the other days. When true, each day keeps its own
     * values. containsEmpty recomputes the flag from the times once all fields are set, and
     * setIndividuelleZeiten overwrites it directly.
     */
    private boolean individuelleZeiten;
    /**
     * When false, only slots 1 and 2 are in use, and prepareToBeSaved forces slots 3 and 4 of
     * every day to "00:00". containsEmpty recomputes it as true as soon as any slot 3 or 4 on any
     * day holds something other than "00:00".
     */
    private boolean vierZeiten;
    /**
     * The two temperature values may hold spaces and the localized degree-Celsius text.
     * prepareStringForDatabase strips both before the value goes into getValues, so only the bare
     * number is written.
     */
    private String komfortTemperatur;
    private String sparTemperatur;
    /**
     * Displayed by rebuildDetails at index 7 and required non-null by containsEmpty. It is not
     * among the columns from getColumns, so it is never written into a row.
     */
    private String aktuelleTemperatur;
    /**
     * Each day has eight time fields: starts 1 to 4 and ends 1 to 4. Slot n is the pair start n
     * and end n. "00:00" marks an unused slot 3 or 4. checkForVierZeiten compares against that
     * exact text, so a different spelling such as "0:00" counts as a set time.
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
     * In shared mode prepareToBeSaved overwrites the Tuesday fields, like those of Wednesday to
     * Friday, with Monday's values. Anything written here directly is lost at the next
     * normalization unless individuelleZeiten is true.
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
     * In shared mode the Saturday fields are the single source for the weekend. setTimeWithIntent
     * writes weekend edits here, and prepareToBeSaved copies them onto Sunday.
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
     * In shared mode these Sunday fields are replaced by Saturday's values at every
     * prepareToBeSaved. They only hold independent times while individuelleZeiten is true.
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
     * Returns the stored reference as is. It stays null until setId is called, and hasItsID
     * reports the same condition.
     */
    public Integer getId() {
        return id;
    }

    public String getSeriennummer() {
        return seriennummer;
    }

    public String getVersion() {
        return version;
    }

    public String getBtidentifier() {
        return btidentifier;
    }

    public String getTitel() {
        return titel;
    }

    public Integer getFk_roomid() {
        return fk_roomid;
    }

    public String getDatum() {
        return datum;
    }

    public Integer getValveState() {
        return valveState;
    }

    /**
     * Reports the flag as last computed by checkForIndividuelleZeiten or set by its setter.
     * Editing times without calling containsEmpty does not refresh it.
     */
    public boolean getIndividuelleZeiten() {
        return individuelleZeiten;
    }

    /**
     * Like the flag above, this value is only as current as the last checkForVierZeiten run or
     * setVierZeiten call; editing slots 3 or 4 alone does not change it.
     */
    public boolean getVierZeiten() {
        return vierZeiten;
    }

    public String getKomfortTemperatur() {
        return komfortTemperatur;
    }

    public String getSparTemperatur() {
        return sparTemperatur;
    }

    /**
     * Returns the raw stored text, which may still contain spaces or the unit text, unlike the
     * stripped form in getValues.
     */
    public String getAktuelleTemperatur() {
        return aktuelleTemperatur;
    }

    /**
     * In shared mode the Monday getters also give the weekday schedule, because Tuesday to Friday
     * are copies of these fields after prepareToBeSaved.
     */
    public String getMontag_start1() {
        return montag_start1;
    }

    public String getMontag_start2() {
        return montag_start2;
    }

    public String getMontag_start3() {
        return montag_start3;
    }

    public String getMontag_start4() {
        return montag_start4;
    }

    public String getMontag_ende1() {
        return montag_ende1;
    }

    public String getMontag_ende2() {
        return montag_ende2;
    }

    public String getMontag_ende3() {
        return montag_ende3;
    }

    public String getMontag_ende4() {
        return montag_ende4;
    }

    /**
     * Before the first prepareToBeSaved in shared mode, these Tuesday values may still differ from
     * Monday's; after it they equal Monday's.
     */
    public String getDienstag_start1() {
        return dienstag_start1;
    }

    public String getDienstag_start2() {
        return dienstag_start2;
    }

    public String getDienstag_start3() {
        return dienstag_start3;
    }

    public String getDienstag_start4() {
        return dienstag_start4;
    }

    public String getDienstag_ende1() {
        return dienstag_ende1;
    }

    public String getDienstag_ende2() {
        return dienstag_ende2;
    }

    public String getDienstag_ende3() {
        return dienstag_ende3;
    }

    public String getDienstag_ende4() {
        return dienstag_ende4;
    }

    public String getMittwoch_start1() {
        return mittwoch_start1;
    }

    public String getMittwoch_start2() {
        return mittwoch_start2;
    }

    public String getMittwoch_start3() {
        return mittwoch_start3;
    }

    public String getMittwoch_start4() {
        return mittwoch_start4;
    }

    public String getMittwoch_ende1() {
        return mittwoch_ende1;
    }

    public String getMittwoch_ende2() {
        return mittwoch_ende2;
    }

    public String getMittwoch_ende3() {
        return mittwoch_ende3;
    }

    public String getMittwoch_ende4() {
        return mittwoch_ende4;
    }

    public String getDonnerstag_start1() {
        return donnerstag_start1;
    }

    public String getDonnerstag_start2() {
        return donnerstag_start2;
    }

    public String getDonnerstag_start3() {
        return donnerstag_start3;
    }

    public String getDonnerstag_start4() {
        return donnerstag_start4;
    }

    public String getDonnerstag_ende1() {
        return donnerstag_ende1;
    }

    public String getDonnerstag_ende2() {
        return donnerstag_ende2;
    }

    public String getDonnerstag_ende3() {
        return donnerstag_ende3;
    }

    public String getDonnerstag_ende4() {
        return donnerstag_ende4;
    }

    public String getFreitag_start1() {
        return freitag_start1;
    }

    public String getFreitag_start2() {
        return freitag_start2;
    }

    public String getFreitag_start3() {
        return freitag_start3;
    }

    public String getFreitag_start4() {
        return freitag_start4;
    }

    public String getFreitag_ende1() {
        return freitag_ende1;
    }

    public String getFreitag_ende2() {
        return freitag_ende2;
    }

    public String getFreitag_ende3() {
        return freitag_ende3;
    }

    public String getFreitag_ende4() {
        return freitag_ende4;
    }

    /**
     * In shared mode the Saturday getters give the weekend schedule, which prepareToBeSaved copies
     * to Sunday.
     */
    public String getSamstag_start1() {
        return samstag_start1;
    }

    public String getSamstag_start2() {
        return samstag_start2;
    }

    public String getSamstag_start3() {
        return samstag_start3;
    }

    public String getSamstag_start4() {
        return samstag_start4;
    }

    public String getSamstag_ende1() {
        return samstag_ende1;
    }

    public String getSamstag_ende2() {
        return samstag_ende2;
    }

    public String getSamstag_ende3() {
        return samstag_ende3;
    }

    public String getSamstag_ende4() {
        return samstag_ende4;
    }

    /**
     * The Sunday getters return independent values only in per-day mode; otherwise they mirror
     * Saturday after the next normalization.
     */
    public String getSonntag_start1() {
        return sonntag_start1;
    }

    public String getSonntag_start2() {
        return sonntag_start2;
    }

    public String getSonntag_start3() {
        return sonntag_start3;
    }

    public String getSonntag_start4() {
        return sonntag_start4;
    }

    public String getSonntag_ende1() {
        return sonntag_ende1;
    }

    public String getSonntag_ende2() {
        return sonntag_ende2;
    }

    public String getSonntag_ende3() {
        return sonntag_ende3;
    }

    public String getSonntag_ende4() {
        return sonntag_ende4;
    }


    /**
     * The setters store their argument unchanged, with no format check and no call to
     * prepareToBeSaved. After a batch of direct writes, the shared-day copies and the "00:00"
     * reset only take effect at the next rebuild or setTimeWithIntent.
     */
    public void setId(Integer id) {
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

    /**
     * Stored verbatim and later written into the title column by getValues without
     * prepareStringForDatabase, so spaces and colons are kept.
     */
    public void setTitel(String titel) {
        this.titel = titel;
    }

    public void setFk_roomid(Integer fk_roomid) {
        this.fk_roomid = fk_roomid;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    public void setValveState(Integer valveState) {
        this.valveState = valveState;
    }

    /**
     * Changing the flag alone moves no data. If it goes from true to false, the next
     * prepareToBeSaved copies Monday over Tuesday to Friday and Saturday over Sunday, and the
     * per-day values of those days are gone.
     */
    public void setIndividuelleZeiten(boolean individuelleZeiten) {
        this.individuelleZeiten = individuelleZeiten;
    }

    /**
     * Setting false leaves slots 3 and 4 untouched until the next prepareToBeSaved, which then
     * resets them on all seven days to "00:00". Setting true again does not bring the old values
     * back.
     */
    public void setVierZeiten(boolean vierZeiten) {
        this.vierZeiten = vierZeiten;
    }

    /**
     * As with the other temperature fields, the text may include the unit and spaces; only
     * getValues strips them.
     */
    public void setKomfortTemperatur(String komfortTemperatur) {
        this.komfortTemperatur = komfortTemperatur;
    }

    public void setSparTemperatur(String sparTemperatur) {
        this.sparTemperatur = sparTemperatur;
    }

    public void setAktuelleTemperatur(String aktuelleTemperatur) {
        this.aktuelleTemperatur = aktuelleTemperatur;
    }

    /**
     * Monday setters write the shared weekday schedule in shared mode. prepareToBeSaved spreads
     * these values to Tuesday through Friday.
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

    /**
     * Direct writes to Tuesday, and likewise to Wednesday through Friday, survive only while
     * individuelleZeiten is true; otherwise the next normalization replaces them with Monday's
     * values.
     */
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
     * Saturday setters also feed Sunday in shared mode, through the copy in prepareToBeSaved.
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

    /**
     * Sunday writes are overwritten by Saturday's values at the next prepareToBeSaved unless
     * per-day times are on.
     */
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

    /**
     * Returns true when any required field is still null. As a side effect, when nothing is
     * missing, it recalculates both layout flags from the stored times, so a complete model leaves
     * this call with flags that match its data.
     */
    public boolean containsEmpty() {
        // Checks 61 fields: title, date, the three temperatures and all 56 day slots. The id,
        // serial number, version, the btidentifier field, room id and valve state are not
        // required.
        boolean complete = titel != null &&
                datum != null &&
                komfortTemperatur != null &&
                sparTemperatur != null &&
                aktuelleTemperatur != null &&
                montag_start1 != null &&
                montag_start2 != null &&
                montag_start3 != null &&
                montag_start4 != null &&
                montag_ende1 != null &&
                montag_ende2 != null &&
                montag_ende3 != null &&
                montag_ende4 != null &&
                dienstag_start1 != null &&
                dienstag_start2 != null &&
                dienstag_start3 != null &&
                dienstag_start4 != null &&
                dienstag_ende1 != null &&
                dienstag_ende2 != null &&
                dienstag_ende3 != null &&
                dienstag_ende4 != null &&
                mittwoch_start1 != null &&
                mittwoch_start2 != null &&
                mittwoch_start3 != null &&
                mittwoch_start4 != null &&
                mittwoch_ende1 != null &&
                mittwoch_ende2 != null &&
                mittwoch_ende3 != null &&
                mittwoch_ende4 != null &&
                donnerstag_start1 != null &&
                donnerstag_start2 != null &&
                donnerstag_start3 != null &&
                donnerstag_start4 != null &&
                donnerstag_ende1 != null &&
                donnerstag_ende2 != null &&
                donnerstag_ende3 != null &&
                donnerstag_ende4 != null &&
                freitag_start1 != null &&
                freitag_start2 != null &&
                freitag_start3 != null &&
                freitag_start4 != null &&
                freitag_ende1 != null &&
                freitag_ende2 != null &&
                freitag_ende3 != null &&
                freitag_ende4 != null &&
                samstag_start1 != null &&
                samstag_start2 != null &&
                samstag_start3 != null &&
                samstag_start4 != null &&
                samstag_ende1 != null &&
                samstag_ende2 != null &&
                samstag_ende3 != null &&
                samstag_ende4 != null &&
                sonntag_start1 != null &&
                sonntag_start2 != null &&
                sonntag_start3 != null &&
                sonntag_start4 != null &&
                sonntag_ende1 != null &&
                sonntag_ende2 != null &&
                sonntag_ende3 != null &&
                sonntag_ende4 != null;
        // The two check methods call equals on every slot field and would throw a
        // NullPointerException on a null one. Running them only when complete avoids that.
        if (complete) {
            checkForIndividuelleZeiten();
            checkForVierZeiten();
        }
        // Inverted because the method answers whether something is missing. A model lacking only
        // sonntag_ende4 yields complete false, skips the flag update and returns true.
        return !complete;
    }


    /**
     * Only null is tested, so empty strings for the serial number or btidentifier still return
     * true.
     */
    public boolean canGetID() {
        return btidentifier != null && seriennummer != null;
    }

    /**
     * True as soon as an id has been set, whatever its value.
     */
    public boolean hasItsID() {
        return id != null;
    }

    // Times count as shared when Monday-Friday agree with each other and Saturday agrees with Sunday.
    public void checkForIndividuelleZeiten() {
        // Starts as true and is cleared below only if every slot matches within the weekday group
        // and within the weekend group. For example, Monday start1 "06:00" and Tuesday start1
        // "07:00" keep the flag true. Weekday and weekend values may differ from each other
        // without setting it.
        individuelleZeiten = true;
        if (
                        montag_start1.equals(dienstag_start1) &&
                        dienstag_start1.equals(mittwoch_start1) &&
                        mittwoch_start1.equals(donnerstag_start1) &&
                        donnerstag_start1.equals(freitag_start1) &&
                        samstag_start1.equals(sonntag_start1) &&

                        montag_ende1.equals(dienstag_ende1) &&
                        dienstag_ende1.equals(mittwoch_ende1) &&
                        mittwoch_ende1.equals(donnerstag_ende1) &&
                        donnerstag_ende1.equals(freitag_ende1) &&
                        samstag_ende1.equals(sonntag_ende1) &&

                        montag_start2.equals(dienstag_start2) &&
                        dienstag_start2.equals(mittwoch_start2) &&
                        mittwoch_start2.equals(donnerstag_start2) &&
                        donnerstag_start2.equals(freitag_start2) &&
                        samstag_start2.equals(sonntag_start2) &&

                        montag_ende2.equals(dienstag_ende2) &&
                        dienstag_ende2.equals(mittwoch_ende2) &&
                        mittwoch_ende2.equals(donnerstag_ende2) &&
                        donnerstag_ende2.equals(freitag_ende2) &&
                        samstag_ende2.equals(sonntag_ende2) &&

                        montag_start3.equals(dienstag_start3) &&
                        dienstag_start3.equals(mittwoch_start3) &&
                        mittwoch_start3.equals(donnerstag_start3) &&
                        donnerstag_start3.equals(freitag_start3) &&
                        samstag_start3.equals(sonntag_start3) &&

                        montag_ende3.equals(dienstag_ende3) &&
                        dienstag_ende3.equals(mittwoch_ende3) &&
                        mittwoch_ende3.equals(donnerstag_ende3) &&
                        donnerstag_ende3.equals(freitag_ende3) &&
                        samstag_ende3.equals(sonntag_ende3) &&

                        montag_start4.equals(dienstag_start4) &&
                        dienstag_start4.equals(mittwoch_start4) &&
                        mittwoch_start4.equals(donnerstag_start4) &&
                        donnerstag_start4.equals(freitag_start4) &&
                        samstag_start4.equals(sonntag_start4) &&

                        montag_ende4.equals(dienstag_ende4) &&
                        dienstag_ende4.equals(mittwoch_ende4) &&
                        mittwoch_ende4.equals(donnerstag_ende4) &&
                        donnerstag_ende4.equals(freitag_ende4) &&
                        samstag_ende4.equals(sonntag_ende4)
                
                ) {

            // Reached only when all 40 equality checks pass, meaning the eight slot fields agree
            // across Monday to Friday and across Saturday and Sunday. The shared layout can then
            // hold the data without loss.
            individuelleZeiten = false;
        }
    }

    public void checkForVierZeiten() {
        // Reset first so the result depends only on the current slots. Each check below can only
        // raise it to true, never lower it again.
        vierZeiten = false;
        // Every slot 3 and 4 on every day is compared against "00:00". For example, if all hold
        // "00:00" except sonntag_ende4 = "22:00", the flag ends true and the four-slot layout is
        // shown.
        if (!montag_start3.equals("00:00")) vierZeiten = true;
        if (!montag_start4.equals("00:00")) vierZeiten = true;
        if (!montag_ende3.equals("00:00")) vierZeiten = true;
        if (!montag_ende4.equals("00:00")) vierZeiten = true;

        // Tuesday through Sunday are checked as well, so an extra slot set on any single day is
        // enough to turn on the four-slot layout.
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

        // Weekend slots count the same way as weekday slots; one non-default value on Saturday or
        // Sunday raises the flag.
        if (!samstag_start3.equals("00:00")) vierZeiten = true;
        if (!samstag_start4.equals("00:00")) vierZeiten = true;
        if (!samstag_ende3.equals("00:00")) vierZeiten = true;
        if (!samstag_ende4.equals("00:00")) vierZeiten = true;

        if (!sonntag_start3.equals("00:00")) vierZeiten = true;
        if (!sonntag_start4.equals("00:00")) vierZeiten = true;
        if (!sonntag_ende3.equals("00:00")) vierZeiten = true;
        if (!sonntag_ende4.equals("00:00")) vierZeiten = true;
    }

    /**
     * Builds the label column of the settings list; rebuildDetails builds the value column with
     * the same length and order, so index i in one matches index i in the other. The number of
     * rows depends on both flags, which is why both methods rebuild after each change.
     */
    public ArrayList<String> rebuildEntries() {
        // Normalizes first so the rows shown match the data. In shared mode the hidden days are
        // copied from Monday or Saturday, and unused slots 3 and 4 are reset.
        prepareToBeSaved();
        ArrayList<String> entries = new ArrayList<>();
        // Fixed block of 11 rows, indexes 0 to 10. Rows 0, 2, 4 and 8 are uppercased section
        // headers, and rebuildDetails puts an empty string at those same indexes.
        entries.add(context.getString(R.string.setting_titel).toUpperCase());
        entries.add(context.getString(R.string.setting_name));
        entries.add(context.getString(R.string.setting_dateTime).toUpperCase());
        entries.add(context.getString(R.string.string_datum));
        // Row 5 is labelled with setting_absenken and row 6 with setting_heizen; rebuildDetails
        // fills 5 with sparTemperatur and 6 with komfortTemperatur, so the two lists must keep
        // this pairing.
        entries.add(context.getString(R.string.setting_temperaturen).toUpperCase());
        entries.add(context.getString(R.string.setting_absenken));
        entries.add(context.getString(R.string.setting_heizen));
        entries.add(context.getString(R.string.setting_aktuell));
        entries.add(context.getString(R.string.setting_zeitschema).toUpperCase());
        // Rows 9 and 10 label the two layout flags, which rebuildDetails shows as "1" or "0".
        entries.add(context.getString(R.string.setting_individuelleHeizzeiten));
        entries.add(context.getString(R.string.setting_vierHeizzeiten));
        // Shared layout: a weekday section backed by Monday's fields, then a weekend section
        // backed by Saturday's. The weekday header is at index 11, and the size ends at 21 with
        // two slots or 29 with four.
        if (!individuelleZeiten) {
            // Section headers are uppercased here, and setTimeWithIntent and getTimeWithIntent
            // uppercase the same resource before comparing. A header read from this list therefore
            // matches exactly.
            entries.add(context.getString(R.string.setting_heizzeitWochentage).toUpperCase());
            // Every section repeats these same slot labels, so a label alone cannot identify a
            // field. The setTimeWithIntent key pairs it with its section header for that reason.
            entries.add(context.getString(R.string.setting_startzeit) + " 1");
            entries.add(context.getString(R.string.setting_endzeit) + " 1");
            entries.add(context.getString(R.string.setting_startzeit) + " 2");
            entries.add(context.getString(R.string.setting_endzeit) + " 2");
            // Adds slots 3 and 4 only in four-slot mode. This grows each section from 5 rows to 9
            // and shifts every later index by 4.
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3");
                entries.add(context.getString(R.string.setting_endzeit) + " 3");
                entries.add(context.getString(R.string.setting_startzeit) + " 4");
                entries.add(context.getString(R.string.setting_endzeit) + " 4");
            }
            // Weekend header lands at index 16 with two slots or 20 with four.
            entries.add(context.getString(R.string.setting_heizzeitWochenende).toUpperCase());
            entries.add(context.getString(R.string.setting_startzeit) + " 1");
            entries.add(context.getString(R.string.setting_endzeit) + " 1");
            entries.add(context.getString(R.string.setting_startzeit) + " 2");
            entries.add(context.getString(R.string.setting_endzeit) + " 2");
            // Same optional rows for the weekend, mirrored in rebuildDetails by Saturday's slots 3
            // and 4.
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3");
                entries.add(context.getString(R.string.setting_endzeit) + " 3");
                entries.add(context.getString(R.string.setting_startzeit) + " 4");
                entries.add(context.getString(R.string.setting_endzeit) + " 4");
            }
        } else {
            // Per-day layout: seven sections in Monday-to-Sunday order, with Monday's header at
            // index 11.
            entries.add(context.getString(R.string.setting_heizzeitMontag).toUpperCase());
            entries.add(context.getString(R.string.setting_startzeit) + " 1");
            entries.add(context.getString(R.string.setting_endzeit) + " 1");
            entries.add(context.getString(R.string.setting_startzeit) + " 2");
            entries.add(context.getString(R.string.setting_endzeit) + " 2");
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3");
                entries.add(context.getString(R.string.setting_endzeit) + " 3");
                entries.add(context.getString(R.string.setting_startzeit) + " 4");
                entries.add(context.getString(R.string.setting_endzeit) + " 4");
            }
            // Tuesday's header is at index 16 with two slots per day or 20 with four.
            entries.add(context.getString(R.string.setting_heizzeitDienstag).toUpperCase());
            entries.add(context.getString(R.string.setting_startzeit) + " 1");
            entries.add(context.getString(R.string.setting_endzeit) + " 1");
            entries.add(context.getString(R.string.setting_startzeit) + " 2");
            entries.add(context.getString(R.string.setting_endzeit) + " 2");
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3");
                entries.add(context.getString(R.string.setting_endzeit) + " 3");
                entries.add(context.getString(R.string.setting_startzeit) + " 4");
                entries.add(context.getString(R.string.setting_endzeit) + " 4");
            }
            // Wednesday's header index is 21 or 29.
            entries.add(context.getString(R.string.setting_heizzeitMittwoch).toUpperCase());
            entries.add(context.getString(R.string.setting_startzeit) + " 1");
            entries.add(context.getString(R.string.setting_endzeit) + " 1");
            entries.add(context.getString(R.string.setting_startzeit) + " 2");
            entries.add(context.getString(R.string.setting_endzeit) + " 2");
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3");
                entries.add(context.getString(R.string.setting_endzeit) + " 3");
                entries.add(context.getString(R.string.setting_startzeit) + " 4");
                entries.add(context.getString(R.string.setting_endzeit) + " 4");
            }
            // Thursday's header index is 26 or 38.
            entries.add(context.getString(R.string.setting_heizzeitDonnerstag).toUpperCase());
            entries.add(context.getString(R.string.setting_startzeit) + " 1");
            entries.add(context.getString(R.string.setting_endzeit) + " 1");
            entries.add(context.getString(R.string.setting_startzeit) + " 2");
            entries.add(context.getString(R.string.setting_endzeit) + " 2");
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3");
                entries.add(context.getString(R.string.setting_endzeit) + " 3");
                entries.add(context.getString(R.string.setting_startzeit) + " 4");
                entries.add(context.getString(R.string.setting_endzeit) + " 4");
            }
            // Friday's header index is 31 or 47.
            entries.add(context.getString(R.string.setting_heizzeitFreitag).toUpperCase());
            entries.add(context.getString(R.string.setting_startzeit) + " 1");
            entries.add(context.getString(R.string.setting_endzeit) + " 1");
            entries.add(context.getString(R.string.setting_startzeit) + " 2");
            entries.add(context.getString(R.string.setting_endzeit) + " 2");
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3");
                entries.add(context.getString(R.string.setting_endzeit) + " 3");
                entries.add(context.getString(R.string.setting_startzeit) + " 4");
                entries.add(context.getString(R.string.setting_endzeit) + " 4");
            }
            // Saturday's header index is 36 or 56.
            entries.add(context.getString(R.string.setting_heizzeitSamstag).toUpperCase());
            entries.add(context.getString(R.string.setting_startzeit) + " 1");
            entries.add(context.getString(R.string.setting_endzeit) + " 1");
            entries.add(context.getString(R.string.setting_startzeit) + " 2");
            entries.add(context.getString(R.string.setting_endzeit) + " 2");
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3");
                entries.add(context.getString(R.string.setting_endzeit) + " 3");
                entries.add(context.getString(R.string.setting_startzeit) + " 4");
                entries.add(context.getString(R.string.setting_endzeit) + " 4");
            }
            // Sunday's header index is 41 or 65, so the per-day list ends with 46 or 74 rows.
            entries.add(context.getString(R.string.setting_heizzeitSonntag).toUpperCase());
            entries.add(context.getString(R.string.setting_startzeit) + " 1");
            entries.add(context.getString(R.string.setting_endzeit) + " 1");
            entries.add(context.getString(R.string.setting_startzeit) + " 2");
            entries.add(context.getString(R.string.setting_endzeit) + " 2");
            if (vierZeiten) {
                entries.add(context.getString(R.string.setting_startzeit) + " 3");
                entries.add(context.getString(R.string.setting_endzeit) + " 3");
                entries.add(context.getString(R.string.setting_startzeit) + " 4");
                entries.add(context.getString(R.string.setting_endzeit) + " 4");
            }
        }
        // Sizes: 21 or 29 rows in shared mode, 46 or 74 in per-day mode. rebuildDetails returns
        // the same count for the same flags.
        return entries;
    }

    /**
     * Produces the values that line up with rebuildEntries row by row. Elements are the stored
     * references, so a field never set can appear as null in the list.
     */
    public ArrayList<String> rebuildDetails() {
        // Normalizes first, as rebuildEntries does, so both lists are built from identical flags
        // and data even when called alone.
        prepareToBeSaved();
        ArrayList<String> details = new ArrayList<>();
        // Empty strings fill the value side of section-header rows, keeping the indexes aligned
        // with the label list.
        details.add("");
        details.add(titel);
        details.add("");
        details.add(datum);
        details.add("");
        // Order is spar, komfort, aktuell, to match the labels absenken, heizen and aktuell at
        // indexes 5 to 7.
        details.add(sparTemperatur);
        details.add(komfortTemperatur);
        // Shows the current temperature even though getValues does not write it.
        details.add(aktuelleTemperatur);
        details.add("");
        // Index 9 holds "1" in per-day mode and "0" in shared mode.
        if (individuelleZeiten) details.add("1");
        else details.add("0");
        // Index 10 holds "1" when four slots per day are in use and "0" otherwise.
        if (vierZeiten) details.add("1");
        else details.add("0");
        // In shared mode only Monday and Saturday are read; after prepareToBeSaved the other days
        // hold copies of them anyway.
        if (!individuelleZeiten) {
            details.add("");
            // Pairs are listed as start then end for each slot, matching the label order start 1,
            // end 1, start 2, end 2.
            details.add(montag_start1);
            details.add(montag_ende1);
            details.add(montag_start2);
            details.add(montag_ende2);
            if (vierZeiten) {
                details.add(montag_start3);
                details.add(montag_ende3);
                details.add(montag_start4);
                details.add(montag_ende4);
            }

            // Empty value for the weekend header row, followed by Saturday's slots as the weekend
            // schedule.
            details.add("");
            details.add(samstag_start1);
            details.add(samstag_ende1);
            details.add(samstag_start2);
            details.add(samstag_ende2);
            if (vierZeiten) {
                details.add(samstag_start3);
                details.add(samstag_ende3);
                details.add(samstag_start4);
                details.add(samstag_ende4);
            }
        } else {
            // Per-day mode: one empty header value, then each day's slots in the same order the
            // labels use.
            details.add("");
            details.add(montag_start1);
            details.add(montag_ende1);
            details.add(montag_start2);
            details.add(montag_ende2);
            if (vierZeiten) {
                details.add(montag_start3);
                details.add(montag_ende3);
                details.add(montag_start4);
                details.add(montag_ende4);
            }
            // Tuesday's block starts at index 16 or 20, in step with the label list.
            details.add("");
            details.add(dienstag_start1);
            details.add(dienstag_ende1);
            details.add(dienstag_start2);
            details.add(dienstag_ende2);
            if (vierZeiten) {
                details.add(dienstag_start3);
                details.add(dienstag_ende3);
                details.add(dienstag_start4);
                details.add(dienstag_ende4);
            }
            details.add("");
            details.add(mittwoch_start1);
            details.add(mittwoch_ende1);
            details.add(mittwoch_start2);
            details.add(mittwoch_ende2);
            if (vierZeiten) {
                details.add(mittwoch_start3);
                details.add(mittwoch_ende3);
                details.add(mittwoch_start4);
                details.add(mittwoch_ende4);
            }
            details.add("");
            details.add(donnerstag_start1);
            details.add(donnerstag_ende1);
            details.add(donnerstag_start2);
            details.add(donnerstag_ende2);
            if (vierZeiten) {
                details.add(donnerstag_start3);
                details.add(donnerstag_ende3);
                details.add(donnerstag_start4);
                details.add(donnerstag_ende4);
            }
            details.add("");
            details.add(freitag_start1);
            details.add(freitag_ende1);
            details.add(freitag_start2);
            details.add(freitag_ende2);
            if (vierZeiten) {
                details.add(freitag_start3);
                details.add(freitag_ende3);
                details.add(freitag_start4);
                details.add(freitag_ende4);
            }
            // Saturday's block is read from its own fields here; in per-day mode it does not stand
            // for Sunday.
            details.add("");
            details.add(samstag_start1);
            details.add(samstag_ende1);
            details.add(samstag_start2);
            details.add(samstag_ende2);
            if (vierZeiten) {
                details.add(samstag_start3);
                details.add(samstag_ende3);
                details.add(samstag_start4);
                details.add(samstag_ende4);
            }
            // Last block; with four slots, Sunday's end 4 lands at index 73, the final element.
            details.add("");
            details.add(sonntag_start1);
            details.add(sonntag_ende1);
            details.add(sonntag_start2);
            details.add(sonntag_ende2);
            if (vierZeiten) {
                details.add(sonntag_start3);
                details.add(sonntag_ende3);
                details.add(sonntag_start4);
                details.add(sonntag_ende4);
            }
        }
        // Aligned with rebuildEntries as long as both ran with the same flags. Since both
        // normalize before reading the flags, calling them back to back keeps them aligned.
        return details;
    }

    /**
     * Returns the column names that pair position by position with getValues for the same
     * argument. Within each day the order is start1, end1, start2, end2 and so on, unlike the
     * field declaration order. No context is needed here.
     */
    public String[] getColumns(boolean toProfile) {
        // With the title, 59 names: 0 titel, 1 spartemp, 2 komforttemp, Monday 3 to 10, Tuesday 11
        // to 18 and so on in blocks of eight up to Sunday 51 to 58. Without it, 58 names and every
        // index is one lower.
        if (toProfile) return new String[]{
                    "titel",
                    "spartemp",
                    "komforttemp",

                    "startzeit_mo1",
                    "endzeit_mo1",
                    "startzeit_mo2",
                    "endzeit_mo2",
                    "startzeit_mo3",
                    "endzeit_mo3",
                    "startzeit_mo4",
                    "endzeit_mo4",

                    "startzeit_di1",
                    "endzeit_di1",
                    "startzeit_di2",
                    "endzeit_di2",
                    "startzeit_di3",
                    "endzeit_di3",
                    "startzeit_di4",
                    "endzeit_di4",

                    "startzeit_mi1",
                    "endzeit_mi1",
                    "startzeit_mi2",
                    "endzeit_mi2",
                    "startzeit_mi3",
                    "endzeit_mi3",
                    "startzeit_mi4",
                    "endzeit_mi4",

                    "startzeit_do1",
                    "endzeit_do1",
                    "startzeit_do2",
                    "endzeit_do2",
                    "startzeit_do3",
                    "endzeit_do3",
                    "startzeit_do4",
                    "endzeit_do4",

                    "startzeit_fr1",
                    "endzeit_fr1",
                    "startzeit_fr2",
                    "endzeit_fr2",
                    "startzeit_fr3",
                    "endzeit_fr3",
                    "startzeit_fr4",
                    "endzeit_fr4",

                    "startzeit_sa1",
                    "endzeit_sa1",
                    "startzeit_sa2",
                    "endzeit_sa2",
                    "startzeit_sa3",
                    "endzeit_sa3",
                    "startzeit_sa4",
                    "endzeit_sa4",

                    "startzeit_so1",
                    "endzeit_so1",
                    "startzeit_so2",
                    "endzeit_so2",
                    "startzeit_so3",
                    "endzeit_so3",
                    "startzeit_so4",
                    "endzeit_so4"
                };
        else return new String[]{
                    "spartemp",
                    "komforttemp",

                    "startzeit_mo1",
                    "endzeit_mo1",
                    "startzeit_mo2",
                    "endzeit_mo2",
                    "startzeit_mo3",
                    "endzeit_mo3",
                    "startzeit_mo4",
                    "endzeit_mo4",

                    "startzeit_di1",
                    "endzeit_di1",
                    "startzeit_di2",
                    "endzeit_di2",
                    "startzeit_di3",
                    "endzeit_di3",
                    "startzeit_di4",
                    "endzeit_di4",

                    "startzeit_mi1",
                    "endzeit_mi1",
                    "startzeit_mi2",
                    "endzeit_mi2",
                    "startzeit_mi3",
                    "endzeit_mi3",
                    "startzeit_mi4",
                    "endzeit_mi4",

                    "startzeit_do1",
                    "endzeit_do1",
                    "startzeit_do2",
                    "endzeit_do2",
                    "startzeit_do3",
                    "endzeit_do3",
                    "startzeit_do4",
                    "endzeit_do4",

                    "startzeit_fr1",
                    "endzeit_fr1",
                    "startzeit_fr2",
                    "endzeit_fr2",
                    "startzeit_fr3",
                    "endzeit_fr3",
                    "startzeit_fr4",
                    "endzeit_fr4",

                    "startzeit_sa1",
                    "endzeit_sa1",
                    "startzeit_sa2",
                    "endzeit_sa2",
                    "startzeit_sa3",
                    "endzeit_sa3",
                    "startzeit_sa4",
                    "endzeit_sa4",

                    "startzeit_so1",
                    "endzeit_so1",
                    "startzeit_so2",
                    "endzeit_so2",
                    "startzeit_so3",
                    "endzeit_so3",
                    "startzeit_so4",
                    "endzeit_so4"
                };
    }

    /**
     * Builds the values for getColumns with the same argument and the same order. It does not call
     * prepareToBeSaved, so the arrays reflect the fields as they are at this moment. Every value
     * except the title passes through prepareStringForDatabase, so a null there raises a
     * NullPointerException.
     */
    public String[] getValues(boolean toProfile) {
        // The title goes in unchanged and may be null. The temperatures and times are stripped, so
        // "06:30" becomes "0630".
        if (toProfile) return new String[]{
                    titel,
                    prepareStringForDatabase(sparTemperatur),
                    prepareStringForDatabase(komfortTemperatur),

                    prepareStringForDatabase(montag_start1),
                    prepareStringForDatabase(montag_ende1),
                    prepareStringForDatabase(montag_start2),
                    prepareStringForDatabase(montag_ende2),
                    prepareStringForDatabase(montag_start3),
                    prepareStringForDatabase(montag_ende3),
                    prepareStringForDatabase(montag_start4),
                    prepareStringForDatabase(montag_ende4),

                    prepareStringForDatabase(dienstag_start1),
                    prepareStringForDatabase(dienstag_ende1),
                    prepareStringForDatabase(dienstag_start2),
                    prepareStringForDatabase(dienstag_ende2),
                    prepareStringForDatabase(dienstag_start3),
                    prepareStringForDatabase(dienstag_ende3),
                    prepareStringForDatabase(dienstag_start4),
                    prepareStringForDatabase(dienstag_ende4),

                    prepareStringForDatabase(mittwoch_start1),
                    prepareStringForDatabase(mittwoch_ende1),
                    prepareStringForDatabase(mittwoch_start2),
                    prepareStringForDatabase(mittwoch_ende2),
                    prepareStringForDatabase(mittwoch_start3),
                    prepareStringForDatabase(mittwoch_ende3),
                    prepareStringForDatabase(mittwoch_start4),
                    prepareStringForDatabase(mittwoch_ende4),

                    prepareStringForDatabase(donnerstag_start1),
                    prepareStringForDatabase(donnerstag_ende1),
                    prepareStringForDatabase(donnerstag_start2),
                    prepareStringForDatabase(donnerstag_ende2),
                    prepareStringForDatabase(donnerstag_start3),
                    prepareStringForDatabase(donnerstag_ende3),
                    prepareStringForDatabase(donnerstag_start4),
                    prepareStringForDatabase(donnerstag_ende4),

                    prepareStringForDatabase(freitag_start1),
                    prepareStringForDatabase(freitag_ende1),
                    prepareStringForDatabase(freitag_start2),
                    prepareStringForDatabase(freitag_ende2),
                    prepareStringForDatabase(freitag_start3),
                    prepareStringForDatabase(freitag_ende3),
                    prepareStringForDatabase(freitag_start4),
                    prepareStringForDatabase(freitag_ende4),

                    prepareStringForDatabase(samstag_start1),
                    prepareStringForDatabase(samstag_ende1),
                    prepareStringForDatabase(samstag_start2),
                    prepareStringForDatabase(samstag_ende2),
                    prepareStringForDatabase(samstag_start3),
                    prepareStringForDatabase(samstag_ende3),
                    prepareStringForDatabase(samstag_start4),
                    prepareStringForDatabase(samstag_ende4),

                    prepareStringForDatabase(sonntag_start1),
                    prepareStringForDatabase(sonntag_ende1),
                    prepareStringForDatabase(sonntag_start2),
                    prepareStringForDatabase(sonntag_ende2),
                    prepareStringForDatabase(sonntag_start3),
                    prepareStringForDatabase(sonntag_ende3),
                    prepareStringForDatabase(sonntag_start4),
                    prepareStringForDatabase(sonntag_ende4)
                };
        else return new String[]{
                    prepareStringForDatabase(sparTemperatur),
                    prepareStringForDatabase(komfortTemperatur),

                    prepareStringForDatabase(montag_start1),
                    prepareStringForDatabase(montag_ende1),
                    prepareStringForDatabase(montag_start2),
                    prepareStringForDatabase(montag_ende2),
                    prepareStringForDatabase(montag_start3),
                    prepareStringForDatabase(montag_ende3),
                    prepareStringForDatabase(montag_start4),
                    prepareStringForDatabase(montag_ende4),

                    prepareStringForDatabase(dienstag_start1),
                    prepareStringForDatabase(dienstag_ende1),
                    prepareStringForDatabase(dienstag_start2),
                    prepareStringForDatabase(dienstag_ende2),
                    prepareStringForDatabase(dienstag_start3),
                    prepareStringForDatabase(dienstag_ende3),
                    prepareStringForDatabase(dienstag_start4),
                    prepareStringForDatabase(dienstag_ende4),

                    prepareStringForDatabase(mittwoch_start1),
                    prepareStringForDatabase(mittwoch_ende1),
                    prepareStringForDatabase(mittwoch_start2),
                    prepareStringForDatabase(mittwoch_ende2),
                    prepareStringForDatabase(mittwoch_start3),
                    prepareStringForDatabase(mittwoch_ende3),
                    prepareStringForDatabase(mittwoch_start4),
                    prepareStringForDatabase(mittwoch_ende4),

                    prepareStringForDatabase(donnerstag_start1),
                    prepareStringForDatabase(donnerstag_ende1),
                    prepareStringForDatabase(donnerstag_start2),
                    prepareStringForDatabase(donnerstag_ende2),
                    prepareStringForDatabase(donnerstag_start3),
                    prepareStringForDatabase(donnerstag_ende3),
                    prepareStringForDatabase(donnerstag_start4),
                    prepareStringForDatabase(donnerstag_ende4),

                    prepareStringForDatabase(freitag_start1),
                    prepareStringForDatabase(freitag_ende1),
                    prepareStringForDatabase(freitag_start2),
                    prepareStringForDatabase(freitag_ende2),
                    prepareStringForDatabase(freitag_start3),
                    prepareStringForDatabase(freitag_ende3),
                    prepareStringForDatabase(freitag_start4),
                    prepareStringForDatabase(freitag_ende4),

                    prepareStringForDatabase(samstag_start1),
                    prepareStringForDatabase(samstag_ende1),
                    prepareStringForDatabase(samstag_start2),
                    prepareStringForDatabase(samstag_ende2),
                    prepareStringForDatabase(samstag_start3),
                    prepareStringForDatabase(samstag_ende3),
                    prepareStringForDatabase(samstag_start4),
                    prepareStringForDatabase(samstag_ende4),

                    prepareStringForDatabase(sonntag_start1),
                    prepareStringForDatabase(sonntag_ende1),
                    prepareStringForDatabase(sonntag_start2),
                    prepareStringForDatabase(sonntag_ende2),
                    prepareStringForDatabase(sonntag_start3),
                    prepareStringForDatabase(sonntag_ende3),
                    prepareStringForDatabase(sonntag_start4),
                    prepareStringForDatabase(sonntag_ende4)
                };
    }

    /**
     * Removes all spaces, then all occurrences of the degree-Celsius resource text, then all
     * colons. For example " 06:45" becomes "0645", and "21.5" followed by the unit text becomes
     * "21.5". A null argument throws a NullPointerException, and it needs a non-null context.
     */
    private String prepareStringForDatabase(String string) {
        // Spaces are removed before the unit is stripped, so the unit text is matched against the
        // already space-free string.
        return string.replace(" ", "").replace(context.getString(R.string.string_gradCelsius),"").replace(":", "");
    }

    /**
     * Writes one time field chosen by a key made of a section header and a row label joined by
     * "-", in the form rebuildEntries lists them. The value is stored unchanged, and the model is
     * then normalized. A key that matches nothing changes no field.
     */
    public void setTimeWithIntent(String header, String value) {
        // items[0] is the section header and items[1] the row label. A key without "-" gives a
        // one-element array, so reading items[1] throws ArrayIndexOutOfBoundsException.
        String[] items = header.split("-");
        // Headers are matched against the current layout only. In shared mode a per-day header
        // like Tuesday's matches nothing here and the write is ignored, and the reverse holds as
        // well.
        if (individuelleZeiten) {
            // Compared against the uppercased resource text, since rebuildEntries uppercases
            // section headers before showing them.
            if (items[0].equals(context.getString(R.string.setting_heizzeitMontag).toUpperCase())) {
                // The label starts with the start or end resource text. The trailing digit added
                // by rebuildEntries then selects slot 1 to 4.
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    // For example, a key built from the uppercased Monday header, "-", and the
                    // setting_startzeit text plus " 1" stores the value into montag_start1.
                    if (items[1].endsWith("1")) {
                        montag_start1 = value;
                    } else if (items[1].endsWith("2")) {
                        montag_start2 = value;
                    } else if (items[1].endsWith("3")) {
                        montag_start3 = value;
                    } else if (items[1].endsWith("4")) {
                        montag_start4 = value;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        montag_ende1 = value;
                    } else if (items[1].endsWith("2")) {
                        montag_ende2 = value;
                    } else if (items[1].endsWith("3")) {
                        montag_ende3 = value;
                    } else if (items[1].endsWith("4")) {
                        montag_ende4 = value;
                    }
                }
            } else if (items[0].equals(context.getString(R.string.setting_heizzeitDienstag).toUpperCase())) {
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (items[1].endsWith("1")) {
                        dienstag_start1 = value;
                    } else if (items[1].endsWith("2")) {
                        dienstag_start2 = value;
                    } else if (items[1].endsWith("3")) {
                        dienstag_start3 = value;
                    } else if (items[1].endsWith("4")) {
                        dienstag_start4 = value;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        dienstag_ende1 = value;
                    } else if (items[1].endsWith("2")) {
                        dienstag_ende2 = value;
                    } else if (items[1].endsWith("3")) {
                        dienstag_ende3 = value;
                    } else if (items[1].endsWith("4")) {
                        dienstag_ende4 = value;
                    }
                }
            } else if (items[0].equals(context.getString(R.string.setting_heizzeitMittwoch).toUpperCase())) {
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (items[1].endsWith("1")) {
                        mittwoch_start1 = value;
                    } else if (items[1].endsWith("2")) {
                        mittwoch_start2 = value;
                    } else if (items[1].endsWith("3")) {
                        mittwoch_start3 = value;
                    } else if (items[1].endsWith("4")) {
                        mittwoch_start4 = value;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        mittwoch_ende1 = value;
                    } else if (items[1].endsWith("2")) {
                        mittwoch_ende2 = value;
                    } else if (items[1].endsWith("3")) {
                        mittwoch_ende3 = value;
                    } else if (items[1].endsWith("4")) {
                        mittwoch_ende4 = value;
                    }
                }
            } else if (items[0].equals(context.getString(R.string.setting_heizzeitDonnerstag).toUpperCase())) {
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (items[1].endsWith("1")) {
                        donnerstag_start1 = value;
                    } else if (items[1].endsWith("2")) {
                        donnerstag_start2 = value;
                    } else if (items[1].endsWith("3")) {
                        donnerstag_start3 = value;
                    } else if (items[1].endsWith("4")) {
                        donnerstag_start4 = value;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        donnerstag_ende1 = value;
                    } else if (items[1].endsWith("2")) {
                        donnerstag_ende2 = value;
                    } else if (items[1].endsWith("3")) {
                        donnerstag_ende3 = value;
                    } else if (items[1].endsWith("4")) {
                        donnerstag_ende4 = value;
                    }
                }
            } else if (items[0].equals(context.getString(R.string.setting_heizzeitFreitag).toUpperCase())) {
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (items[1].endsWith("1")) {
                        freitag_start1 = value;
                    } else if (items[1].endsWith("2")) {
                        freitag_start2 = value;
                    } else if (items[1].endsWith("3")) {
                        freitag_start3 = value;
                    } else if (items[1].endsWith("4")) {
                        freitag_start4 = value;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        freitag_ende1 = value;
                    } else if (items[1].endsWith("2")) {
                        freitag_ende2 = value;
                    } else if (items[1].endsWith("3")) {
                        freitag_ende3 = value;
                    } else if (items[1].endsWith("4")) {
                        freitag_ende4 = value;
                    }
                }
            } else if (items[0].equals(context.getString(R.string.setting_heizzeitSamstag).toUpperCase())) {
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (items[1].endsWith("1")) {
                        samstag_start1 = value;
                    } else if (items[1].endsWith("2")) {
                        samstag_start2 = value;
                    } else if (items[1].endsWith("3")) {
                        samstag_start3 = value;
                    } else if (items[1].endsWith("4")) {
                        samstag_start4 = value;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        samstag_ende1 = value;
                    } else if (items[1].endsWith("2")) {
                        samstag_ende2 = value;
                    } else if (items[1].endsWith("3")) {
                        samstag_ende3 = value;
                    } else if (items[1].endsWith("4")) {
                        samstag_ende4 = value;
                    }
                }
            } else if (items[0].equals(context.getString(R.string.setting_heizzeitSonntag).toUpperCase())) {
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (items[1].endsWith("1")) {
                        sonntag_start1 = value;
                    } else if (items[1].endsWith("2")) {
                        sonntag_start2 = value;
                    } else if (items[1].endsWith("3")) {
                        sonntag_start3 = value;
                    } else if (items[1].endsWith("4")) {
                        sonntag_start4 = value;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        sonntag_ende1 = value;
                    } else if (items[1].endsWith("2")) {
                        sonntag_ende2 = value;
                    } else if (items[1].endsWith("3")) {
                        sonntag_ende3 = value;
                    } else if (items[1].endsWith("4")) {
                        sonntag_ende4 = value;
                    }
                }
            }
        } else {
            // Shared mode: weekday edits go into Monday's fields and weekend edits into
            // Saturday's. For example, a weekday key with the setting_endzeit text plus " 2" sets
            // montag_ende2, and prepareToBeSaved then copies it to Tuesday through Friday.
            if (items[0].equals(context.getString(R.string.setting_heizzeitWochentage).toUpperCase())) {
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (items[1].endsWith("1")) {
                        montag_start1 = value;
                    } else if (items[1].endsWith("2")) {
                        montag_start2 = value;
                    } else if (items[1].endsWith("3")) {
                        montag_start3 = value;
                    } else if (items[1].endsWith("4")) {
                        montag_start4 = value;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        montag_ende1 = value;
                    } else if (items[1].endsWith("2")) {
                        montag_ende2 = value;
                    } else if (items[1].endsWith("3")) {
                        montag_ende3 = value;
                    } else if (items[1].endsWith("4")) {
                        montag_ende4 = value;
                    }
                }
            } else if (items[0].equals(context.getString(R.string.setting_heizzeitWochenende).toUpperCase())) {
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (items[1].endsWith("1")) {
                        samstag_start1 = value;
                    } else if (items[1].endsWith("2")) {
                        samstag_start2 = value;
                    } else if (items[1].endsWith("3")) {
                        samstag_start3 = value;
                    } else if (items[1].endsWith("4")) {
                        samstag_start4 = value;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        samstag_ende1 = value;
                    } else if (items[1].endsWith("2")) {
                        samstag_ende2 = value;
                    } else if (items[1].endsWith("3")) {
                        samstag_ende3 = value;
                    } else if (items[1].endsWith("4")) {
                        samstag_ende4 = value;
                    }
                }
            }

        }
        // Spreads the new value to the copied days in shared mode. When vierZeiten is false it
        // also resets slots 3 and 4, so a value just written to slot 3 or 4 is replaced with
        // "00:00" right away.
        prepareToBeSaved();
    }

    /**
     * Reads the field that setTimeWithIntent would write for the same key and current layout. It
     * does not normalize. In shared mode a weekday key returns Monday's field even if Tuesday's
     * was changed directly and not yet overwritten.
     */
    public String getTimeWithIntent(String header) {
        // Returned as is when the key matches no section or slot, for example a per-day header
        // while in shared mode.
        String value = "";
        // Same split as in setTimeWithIntent, with the same ArrayIndexOutOfBoundsException when
        // the key has no "-".
        String[] items = header.split("-");
        // The branch order is reversed from setTimeWithIntent, shared first, but each layout maps
        // keys to the same fields.
        if (!individuelleZeiten) {
            // Weekday key reads Monday's slot; a field that was never set is returned as null
            // rather than "".
            if (items[0].equals(context.getString(R.string.setting_heizzeitWochentage).toUpperCase())) {
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (items[1].endsWith("1")) {
                        value = montag_start1;
                    } else if (items[1].endsWith("2")) {
                        value = montag_start2;
                    } else if (items[1].endsWith("3")) {
                        value = montag_start3;
                    } else if (items[1].endsWith("4")) {
                        value = montag_start4;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        value = montag_ende1;
                    } else if (items[1].endsWith("2")) {
                        value = montag_ende2;
                    } else if (items[1].endsWith("3")) {
                        value = montag_ende3;
                    } else if (items[1].endsWith("4")) {
                        value = montag_ende4;
                    }
                }
            } else if (items[0].equals(context.getString(R.string.setting_heizzeitWochenende).toUpperCase())) {
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (items[1].endsWith("1")) {
                        value = samstag_start1;
                    } else if (items[1].endsWith("2")) {
                        value = samstag_start2;
                    } else if (items[1].endsWith("3")) {
                        value = samstag_start3;
                    } else if (items[1].endsWith("4")) {
                        value = samstag_start4;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        value = samstag_ende1;
                    } else if (items[1].endsWith("2")) {
                        value = samstag_ende2;
                    } else if (items[1].endsWith("3")) {
                        value = samstag_ende3;
                    } else if (items[1].endsWith("4")) {
                        value = samstag_ende4;
                    }
                }
            }
        } else {
            // Per-day mode: each day's header maps only to its own eight fields.
            if (items[0].equals(context.getString(R.string.setting_heizzeitMontag).toUpperCase())) {
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (items[1].endsWith("1")) {
                        value = montag_start1;
                    } else if (items[1].endsWith("2")) {
                        value = montag_start2;
                    } else if (items[1].endsWith("3")) {
                        value = montag_start3;
                    } else if (items[1].endsWith("4")) {
                        value = montag_start4;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        value = montag_ende1;
                    } else if (items[1].endsWith("2")) {
                        value = montag_ende2;
                    } else if (items[1].endsWith("3")) {
                        value = montag_ende3;
                    } else if (items[1].endsWith("4")) {
                        value = montag_ende4;
                    }
                }
            } else if (items[0].equals(context.getString(R.string.setting_heizzeitDienstag).toUpperCase())) {
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (items[1].endsWith("1")) {
                        value = dienstag_start1;
                    } else if (items[1].endsWith("2")) {
                        value = dienstag_start2;
                    } else if (items[1].endsWith("3")) {
                        value = dienstag_start3;
                    } else if (items[1].endsWith("4")) {
                        value = dienstag_start4;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        value = dienstag_ende1;
                    } else if (items[1].endsWith("2")) {
                        value = dienstag_ende2;
                    } else if (items[1].endsWith("3")) {
                        value = dienstag_ende3;
                    } else if (items[1].endsWith("4")) {
                        value = dienstag_ende4;
                    }
                }
            } else if (items[0].equals(context.getString(R.string.setting_heizzeitMittwoch).toUpperCase())) {
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (items[1].endsWith("1")) {
                        value = mittwoch_start1;
                    } else if (items[1].endsWith("2")) {
                        value = mittwoch_start2;
                    } else if (items[1].endsWith("3")) {
                        value = mittwoch_start3;
                    } else if (items[1].endsWith("4")) {
                        value = mittwoch_start4;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        value = mittwoch_ende1;
                    } else if (items[1].endsWith("2")) {
                        value = mittwoch_ende2;
                    } else if (items[1].endsWith("3")) {
                        value = mittwoch_ende3;
                    } else if (items[1].endsWith("4")) {
                        value = mittwoch_ende4;
                    }
                }
            } else if (items[0].equals(context.getString(R.string.setting_heizzeitDonnerstag).toUpperCase())) {
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (items[1].endsWith("1")) {
                        value = donnerstag_start1;
                    } else if (items[1].endsWith("2")) {
                        value = donnerstag_start2;
                    } else if (items[1].endsWith("3")) {
                        value = donnerstag_start3;
                    } else if (items[1].endsWith("4")) {
                        value = donnerstag_start4;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        value = donnerstag_ende1;
                    } else if (items[1].endsWith("2")) {
                        value = donnerstag_ende2;
                    } else if (items[1].endsWith("3")) {
                        value = donnerstag_ende3;
                    } else if (items[1].endsWith("4")) {
                        value = donnerstag_ende4;
                    }
                }
            } else if (items[0].equals(context.getString(R.string.setting_heizzeitFreitag).toUpperCase())) {
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (items[1].endsWith("1")) {
                        value = freitag_start1;
                    } else if (items[1].endsWith("2")) {
                        value = freitag_start2;
                    } else if (items[1].endsWith("3")) {
                        value = freitag_start3;
                    } else if (items[1].endsWith("4")) {
                        value = freitag_start4;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        value = freitag_ende1;
                    } else if (items[1].endsWith("2")) {
                        value = freitag_ende2;
                    } else if (items[1].endsWith("3")) {
                        value = freitag_ende3;
                    } else if (items[1].endsWith("4")) {
                        value = freitag_ende4;
                    }
                }
            } else if (items[0].equals(context.getString(R.string.setting_heizzeitSamstag).toUpperCase())) {
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (items[1].endsWith("1")) {
                        value = samstag_start1;
                    } else if (items[1].endsWith("2")) {
                        value = samstag_start2;
                    } else if (items[1].endsWith("3")) {
                        value = samstag_start3;
                    } else if (items[1].endsWith("4")) {
                        value = samstag_start4;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        value = samstag_ende1;
                    } else if (items[1].endsWith("2")) {
                        value = samstag_ende2;
                    } else if (items[1].endsWith("3")) {
                        value = samstag_ende3;
                    } else if (items[1].endsWith("4")) {
                        value = samstag_ende4;
                    }
                }
            } else if (items[0].equals(context.getString(R.string.setting_heizzeitSonntag).toUpperCase())) {
                if (items[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if (items[1].endsWith("1")) {
                        value = sonntag_start1;
                    } else if (items[1].endsWith("2")) {
                        value = sonntag_start2;
                    } else if (items[1].endsWith("3")) {
                        value = sonntag_start3;
                    } else if (items[1].endsWith("4")) {
                        value = sonntag_start4;
                    }
                } else if (items[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if (items[1].endsWith("1")) {
                        value = sonntag_ende1;
                    } else if (items[1].endsWith("2")) {
                        value = sonntag_ende2;
                    } else if (items[1].endsWith("3")) {
                        value = sonntag_ende3;
                    } else if (items[1].endsWith("4")) {
                        value = sonntag_ende4;
                    }
                }
            }
        }
        // Returns "" for an unmatched key, otherwise the stored reference, which can be null.
        return value;
    }

    /**
     * Enforces the two layout flags on the stored slots. When four-slot mode is off, every slot 3
     * and 4 is set to "00:00". In shared mode, Monday's eight fields are copied over Tuesday
     * through Friday and Saturday's over Sunday. Running it twice gives the same result, and the
     * flags themselves are never changed here.
     */
    public void prepareToBeSaved() {
        // Unused slots become "00:00" on all seven days, the same marker that checkForVierZeiten
        // treats as empty. A later containsEmpty call therefore keeps the flag false.
        if (!vierZeiten) {
            // The time fields are overwritten unconditionally, so values in slots 3 and 4 are
            // discarded rather than hidden while the flag is off.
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

        // Copying after the reset means the copied slots 3 and 4 are already "00:00" when
        // four-slot mode is off. Any Tuesday to Friday or Sunday values that differed are replaced
        // without warning.
        if (!individuelleZeiten) {
            // Only references are copied; String is immutable, so later writes to Monday's fields
            // do not affect Tuesday until the next normalization.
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

            // Friday is the last weekday copy; after this block, Monday through Friday agree on
            // every slot, which makes checkForIndividuelleZeiten clear the flag for the weekday
            // group.
            freitag_start1 = montag_start1;
            freitag_start2 = montag_start2;
            freitag_start3 = montag_start3;
            freitag_start4 = montag_start4;
            freitag_ende1 = montag_ende1;
            freitag_ende2 = montag_ende2;
            freitag_ende3 = montag_ende3;
            freitag_ende4 = montag_ende4;

            // Saturday is the source and Sunday the target, never the reverse. A Sunday edit in
            // shared mode therefore only survives if it was made through Saturday's fields.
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
