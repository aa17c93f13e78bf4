/*
 * Holds one thermostat-style configuration and converts it between a display form and a storage
 * form. The configuration consists of identifiers, a title, three temperatures, a child-lock
 * value, four start/end slots per weekday and six holiday periods. For display, rebuildEntries and
 * rebuildDetails build two parallel string lists, labels and values, whose layout depends on the
 * individuelleZeiten and vierZeiten flags. The *WithIntent methods read or write a single value
 * addressed by a "header-label" string made from those same labels. For storage, getColumns and
 * getValues build two index-aligned arrays with display formatting stripped from most values.
 * prepareToBeSaved keeps the day slots consistent with the flags and runs at the start of each
 * rebuild and at the end of each intent setter; every label lookup goes through the transient
 * Context.
 */
package com.dorsalia.europrog.app;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable, and every field except the transient context is serialized. A
 * deserialized copy keeps its schedule and flags but has a null context. It therefore needs
 * setContext before rebuildEntries, rebuildDetails, getValues or any *WithIntent method, because
 * each of these reads string resources through context and would throw NullPointerException
 * otherwise.
 */
public class ModelBlue implements Serializable {

    /**
     * Read only through getString, to obtain labels, to match intents and to find the degree
     * suffix removed before storage; transient, so it is null after deserialization until
     * setContext is called.
     */
    private transient Context context;

    /**
     * Reattaches a Context, which deserialization leaves null; only this field changes, so the
     * flags and slot values keep whatever they were serialized with.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sets only the context; every other reference field starts as null and both flags as false,
     * so containsEmpty reports true and canGetID and hasItsID report false until the setters fill
     * the model.
     */
    public ModelBlue(Context context) {
        this.context = context;
    }

    /**
     * Null until a stored record key is assigned; hasItsID tests exactly this, and the key does
     * not appear in the arrays produced by getColumns and getValues.
     */
    private Integer id;
    /**
     * seriennummer, version and btidentifier together decide canGetID; none of the three is
     * written by getValues or checked by containsEmpty.
     */
    private String seriennummer;
    private String version;
    private String btidentifier;
    /**
     * Required non-null by containsEmpty and stored unchanged by getValues, so spaces or colons in
     * a title are kept, unlike the temperature and time fields.
     */
    private String titel;
    /**
     * Exposed only through its getter and setter; no other method here reads it, and it is not
     * part of the column list.
     */
    private Integer fk_roomid;

    /**
     * Must be non-null for containsEmpty to return false, although neither the display lists nor
     * the storage arrays include it.
     */
    private String datum;
    /**
     * When false, Monday's slots stand for Monday to Friday and Saturday's for the weekend:
     * prepareToBeSaved copies them over the other days, the display lists show two blocks, and
     * intents address the weekday and weekend headers. When true, all seven days are kept, shown
     * and addressed separately.
     */
    private boolean individuelleZeiten;
    /**
     * When false, prepareToBeSaved forces slots 3 and 4 of every day to "00:00" and the display
     * lists leave those rows out; when true, all four slots per day are shown and kept.
     */
    private boolean vierZeiten;

    /**
     * Held with display formatting; getValues strips it from the three temperatures through
     * prepareStringForDatabase, while kindersicherung is stored as held and is not part of the
     * null check in containsEmpty.
     */
    private String komfortTemperatur, sparTemperatur, offsetTemperatur, kindersicherung;

    /**
     * Four start/end pairs per day, kept as text; the code treats the literal "00:00" as an unused
     * slot, and checkForIndividuelleZeiten calls equals on all 56 of these fields, so none may be
     * null when it runs.
     */
    private String montag_start1, montag_start2, montag_start3, montag_start4, montag_ende1, montag_ende2, montag_ende3, montag_ende4;
    private String dienstag_start1, dienstag_start2, dienstag_start3, dienstag_start4, dienstag_ende1, dienstag_ende2, dienstag_ende3, dienstag_ende4;
    private String mittwoch_start1, mittwoch_start2, mittwoch_start3, mittwoch_start4, mittwoch_ende1, mittwoch_ende2, mittwoch_ende3, mittwoch_ende4;
    private String donnerstag_start1, donnerstag_start2, donnerstag_start3, donnerstag_start4, donnerstag_ende1, donnerstag_ende2, donnerstag_ende3, donnerstag_ende4;
    private String freitag_start1, freitag_start2, freitag_start3, freitag_start4, freitag_ende1, freitag_ende2, freitag_ende3, freitag_ende4;
    private String samstag_start1, samstag_start2, samstag_start3, samstag_start4, samstag_ende1, samstag_ende2, samstag_ende3, samstag_ende4;
    private String sonntag_start1, sonntag_start2, sonntag_start3, sonntag_start4, sonntag_ende1, sonntag_ende2, sonntag_ende3, sonntag_ende4;

    /**
     * Six holiday periods, each with a start, an end and a temperature; only the temperature goes
     * through prepareStringForDatabase on storage, while start and end are written exactly as
     * held.
     */
    private String urlaub1_start, urlaub1_ende, urlaub1_temp;
    private String urlaub2_start, urlaub2_ende, urlaub2_temp;
    private String urlaub3_start, urlaub3_ende, urlaub3_temp;
    private String urlaub4_start, urlaub4_ende, urlaub4_temp;
    private String urlaub5_start, urlaub5_ende, urlaub5_temp;
    private String urlaub6_start, urlaub6_ende, urlaub6_temp;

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

    /**
     * Returns the stored flag as it stands: it is recomputed only by containsEmpty when no checked
     * field is null, or set directly through setIndividuelleZeiten, so it can disagree with the
     * slot values in between.
     */
    public boolean getIndividuelleZeiten() {
        return individuelleZeiten;
    }

    /**
     * Like getIndividuelleZeiten, this reflects the last containsEmpty run or setter call rather
     * than a fresh look at slots 3 and 4.
     */
    public boolean getVierZeiten() {
        return vierZeiten;
    }

    public String getKindersicherung() {
        return kindersicherung;
    }

    public String getKomfortTemperatur() {
        return komfortTemperatur;
    }

    public String getSparTemperatur() {
        return sparTemperatur;
    }

    public String getOffsetTemperatur() {
        return offsetTemperatur;
    }

    /**
     * While individuelleZeiten is false, Monday's fields also hold the shared weekday schedule, so
     * these getters return the weekday times shown in the list.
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
     * Tuesday to Friday getters return whatever was last written; in shared mode they equal
     * Monday's values only after prepareToBeSaved has run, for example through a rebuild or an
     * intent setter.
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
     * In shared mode Saturday's fields hold the weekend schedule that prepareToBeSaved copies to
     * Sunday.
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
     * Sunday values are overwritten by Saturday's at each prepareToBeSaved while
     * individuelleZeiten is false.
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

    public String getUrlaub1_start() {
        return urlaub1_start;
    }

    public String getUrlaub1_ende() {
        return urlaub1_ende;
    }

    public String getUrlaub1_temp() {
        return urlaub1_temp;
    }

    public String getUrlaub2_start() {
        return urlaub2_start;
    }

    public String getUrlaub2_ende() {
        return urlaub2_ende;
    }

    public String getUrlaub2_temp() {
        return urlaub2_temp;
    }

    public String getUrlaub3_start() {
        return urlaub3_start;
    }

    public String getUrlaub3_ende() {
        return urlaub3_ende;
    }

    public String getUrlaub3_temp() {
        return urlaub3_temp;
    }

    public String getUrlaub4_start() {
        return urlaub4_start;
    }

    public String getUrlaub4_ende() {
        return urlaub4_ende;
    }

    public String getUrlaub4_temp() {
        return urlaub4_temp;
    }

    public String getUrlaub5_start() {
        return urlaub5_start;
    }

    public String getUrlaub5_ende() {
        return urlaub5_ende;
    }

    public String getUrlaub5_temp() {
        return urlaub5_temp;
    }

    public String getUrlaub6_start() {
        return urlaub6_start;
    }

    public String getUrlaub6_ende() {
        return urlaub6_ende;
    }

    public String getUrlaub6_temp() {
        return urlaub6_temp;
    }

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

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public void setFk_roomid(Integer fk_roomid) {
        this.fk_roomid = fk_roomid;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    /**
     * Changes only the flag; the slot fields follow at the next prepareToBeSaved, which in shared
     * mode overwrites Tuesday to Friday with Monday and Sunday with Saturday. Switching to false
     * and then rebuilding therefore discards separately set days, and switching back to true does
     * not bring them back.
     */
    public void setIndividuelleZeiten(boolean individuelleZeiten) {
        this.individuelleZeiten = individuelleZeiten;
    }

    /**
     * Switching to false takes effect at the next prepareToBeSaved, which resets slots 3 and 4 of
     * every day to "00:00"; switching back to true afterwards does not restore the earlier times.
     */
    public void setVierZeiten(boolean vierZeiten) {
        this.vierZeiten = vierZeiten;
    }

    public void setKomfortTemperatur(String komfortTemperatur) {
        this.komfortTemperatur = komfortTemperatur;
    }

    public void setSparTemperatur(String sparTemperatur) {
        this.sparTemperatur = sparTemperatur;
    }

    public void setOffsetTemperatur(String offsetTemperatur) {
        this.offsetTemperatur = offsetTemperatur;
    }

    public void setKindersicherung(String kindersicherung) {
        this.kindersicherung = kindersicherung;
    }

    /**
     * Monday's fields double as the shared weekday schedule when individuelleZeiten is false, so a
     * value set here reaches Tuesday to Friday at the next prepareToBeSaved.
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
     * While individuelleZeiten is false, values set here for Tuesday, and likewise for Wednesday
     * to Friday and Sunday, are replaced by the Monday or Saturday values the next time
     * prepareToBeSaved runs.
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
     * In shared mode Saturday is the source for the weekend, so a value set here is copied to
     * Sunday at the next prepareToBeSaved.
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

    public void setUrlaub1_start(String urlaub1_start) {
        this.urlaub1_start = urlaub1_start;
    }

    public void setUrlaub1_ende(String urlaub1_ende) {
        this.urlaub1_ende = urlaub1_ende;
    }

    public void setUrlaub1_temp(String urlaub1_temp) {
        this.urlaub1_temp = urlaub1_temp;
    }

    public void setUrlaub2_start(String urlaub2_start) {
        this.urlaub2_start = urlaub2_start;
    }

    public void setUrlaub2_ende(String urlaub2_ende) {
        this.urlaub2_ende = urlaub2_ende;
    }

    public void setUrlaub2_temp(String urlaub2_temp) {
        this.urlaub2_temp = urlaub2_temp;
    }

    public void setUrlaub3_start(String urlaub3_start) {
        this.urlaub3_start = urlaub3_start;
    }

    public void setUrlaub3_ende(String urlaub3_ende) {
        this.urlaub3_ende = urlaub3_ende;
    }

    public void setUrlaub3_temp(String urlaub3_temp) {
        this.urlaub3_temp = urlaub3_temp;
    }

    public void setUrlaub4_start(String urlaub4_start) {
        this.urlaub4_start = urlaub4_start;
    }

    public void setUrlaub4_ende(String urlaub4_ende) {
        this.urlaub4_ende = urlaub4_ende;
    }

    public void setUrlaub4_temp(String urlaub4_temp) {
        this.urlaub4_temp = urlaub4_temp;
    }

    public void setUrlaub5_start(String urlaub5_start) {
        this.urlaub5_start = urlaub5_start;
    }

    public void setUrlaub5_ende(String urlaub5_ende) {
        this.urlaub5_ende = urlaub5_ende;
    }

    public void setUrlaub5_temp(String urlaub5_temp) {
        this.urlaub5_temp = urlaub5_temp;
    }

    public void setUrlaub6_start(String urlaub6_start) {
        this.urlaub6_start = urlaub6_start;
    }

    public void setUrlaub6_ende(String urlaub6_ende) {
        this.urlaub6_ende = urlaub6_ende;
    }

    public void setUrlaub6_temp(String urlaub6_temp) {
        this.urlaub6_temp = urlaub6_temp;
    }

    /**
     * Returns true if any field needed for a complete configuration is null. Only when none is
     * null does it recompute individuelleZeiten and vierZeiten from the slot values, because both
     * checks call equals on slot fields and would throw on null. A false result thus also means
     * the two flags now match the stored times, while a true result leaves the flags unchanged.
     */
    public boolean containsEmpty() {
        boolean containsEmpty;

        // Covers titel, datum, the three temperatures, all 56 day slots and all 18 holiday fields.
        // kindersicherung, id, fk_roomid and the three identifier fields are not tested, so they
        // may still be null after a false result.
        containsEmpty =
                titel == null ||
                datum == null ||
                komfortTemperatur == null ||
                sparTemperatur == null ||
                offsetTemperatur == null ||
                montag_start1 == null ||
                montag_start2 == null ||
                montag_start3 == null ||
                montag_start4 == null ||
                montag_ende1 == null ||
                montag_ende2 == null ||
                montag_ende3 == null ||
                montag_ende4 == null ||
                dienstag_start1 == null ||
                dienstag_start2 == null ||
                dienstag_start3 == null ||
                dienstag_start4 == null ||
                dienstag_ende1 == null ||
                dienstag_ende2 == null ||
                dienstag_ende3 == null ||
                dienstag_ende4 == null ||
                mittwoch_start1 == null ||
                mittwoch_start2 == null ||
                mittwoch_start3 == null ||
                mittwoch_start4 == null ||
                mittwoch_ende1 == null ||
                mittwoch_ende2 == null ||
                mittwoch_ende3 == null ||
                mittwoch_ende4 == null ||
                donnerstag_start1 == null ||
                donnerstag_start2 == null ||
                donnerstag_start3 == null ||
                donnerstag_start4 == null ||
                donnerstag_ende1 == null ||
                donnerstag_ende2 == null ||
                donnerstag_ende3 == null ||
                donnerstag_ende4 == null ||
                freitag_start1 == null ||
                freitag_start2 == null ||
                freitag_start3 == null ||
                freitag_start4 == null ||
                freitag_ende1 == null ||
                freitag_ende2 == null ||
                freitag_ende3 == null ||
                freitag_ende4 == null ||
                samstag_start1 == null ||
                samstag_start2 == null ||
                samstag_start3 == null ||
                samstag_start4 == null ||
                samstag_ende1 == null ||
                samstag_ende2 == null ||
                samstag_ende3 == null ||
                samstag_ende4 == null ||
                sonntag_start1 == null ||
                sonntag_start2 == null ||
                sonntag_start3 == null ||
                sonntag_start4 == null ||
                sonntag_ende1 == null ||
                sonntag_ende2 == null ||
                sonntag_ende3 == null  ||
                sonntag_ende4 == null ||

                urlaub1_start == null ||
                urlaub1_ende == null ||
                urlaub1_temp == null ||
                urlaub2_start == null ||
                urlaub2_ende == null ||
                urlaub2_temp == null ||
                urlaub3_start == null ||
                urlaub3_ende == null ||
                urlaub3_temp == null ||
                urlaub4_start == null ||
                urlaub4_ende == null ||
                urlaub4_temp == null ||
                urlaub5_start == null ||
                urlaub5_ende == null ||
                urlaub5_temp == null ||
                urlaub6_start == null ||
                urlaub6_ende == null ||
                urlaub6_temp == null;

        if (!containsEmpty) {
            // The order of these two calls does not matter, because each reads only slot fields
            // and writes only its own flag.
            checkForIndividuelleZeiten();
            checkForVierZeiten();
        }

        return containsEmpty;
    }

    /**
     * True once the three identifying fields are all non-null; their content is not examined.
     */
    public boolean canGetID() {
        return btidentifier != null &&
               seriennummer != null &&
               version != null;
    }

    /**
     * True once setId has received a non-null value; nothing in this class clears it again except
     * another setId call.
     */
    public boolean hasItsID() {
        return id != null;
    }

    /**
     * Starts from true and clears the flag only if all four start/end pairs agree across Monday to
     * Friday and Saturday agrees with Sunday. Weekdays are never compared with the weekend, so
     * differing weekend times still count as a shared schedule. Example: every weekday 06:00–08:00
     * and 17:00–22:00, both weekend days 08:00–23:00 and all slots 3 and 4 "00:00" gives false;
     * changing only Wednesday's end 2 to 21:30 gives true.
     */
    public void checkForIndividuelleZeiten() {
        individuelleZeiten = true;

        // Equality is chained from each weekday to the next (Mon=Tue, Tue=Wed, Wed=Thu, Thu=Fri),
        // which means all five weekdays carry the same value; the && chain stops at the first
        // mismatch, so later fields are not read once one differs.
        if (montag_start1.equals(dienstag_start1)   &&
            dienstag_start1.equals(mittwoch_start1) &&
            mittwoch_start1.equals(donnerstag_start1) &&
            donnerstag_start1.equals(freitag_start1)  &&
            samstag_start1.equals(sonntag_start1)     &&
            montag_ende1.equals(dienstag_ende1)       &&
            dienstag_ende1.equals(mittwoch_ende1)     &&
            mittwoch_ende1.equals(donnerstag_ende1)   &&
            donnerstag_ende1.equals(freitag_ende1)    &&
            samstag_ende1.equals(sonntag_ende1)       &&

            montag_start2.equals(dienstag_start2)     &&
            dienstag_start2.equals(mittwoch_start2)   &&
            mittwoch_start2.equals(donnerstag_start2) &&
            donnerstag_start2.equals(freitag_start2)  &&
            samstag_start2.equals(sonntag_start2)     &&
            montag_ende2.equals(dienstag_ende2)       &&
            dienstag_ende2.equals(mittwoch_ende2)     &&
            mittwoch_ende2.equals(donnerstag_ende2)   &&
            donnerstag_ende2.equals(freitag_ende2)    &&
            samstag_ende2.equals(sonntag_ende2)       &&

            montag_start3.equals(dienstag_start3)     &&
            dienstag_start3.equals(mittwoch_start3)   &&
            mittwoch_start3.equals(donnerstag_start3) &&
            donnerstag_start3.equals(freitag_start3)  &&
            samstag_start3.equals(sonntag_start3)     &&
            montag_ende3.equals(dienstag_ende3)       &&
            dienstag_ende3.equals(mittwoch_ende3)     &&
            mittwoch_ende3.equals(donnerstag_ende3)   &&
            donnerstag_ende3.equals(freitag_ende3)    &&
            samstag_ende3.equals(sonntag_ende3)       &&

            montag_start4.equals(dienstag_start4)     &&
            dienstag_start4.equals(mittwoch_start4)   &&
            mittwoch_start4.equals(donnerstag_start4) &&
            donnerstag_start4.equals(freitag_start4)  &&
            samstag_start4.equals(sonntag_start4)     &&
            montag_ende4.equals(dienstag_ende4)       &&
            dienstag_ende4.equals(mittwoch_ende4)     &&
            mittwoch_ende4.equals(donnerstag_ende4)   &&
            donnerstag_ende4.equals(freitag_ende4)    &&
            samstag_ende4.equals(sonntag_ende4)) {

            // Reached only when all 40 comparisons, ten per slot number, have held.
            individuelleZeiten = false;
        }
    }

    /**
     * Sets vierZeiten to true as soon as any day's slot 3 or slot 4 start or end differs from the
     * literal "00:00". Example: with all 28 such fields at "00:00" except samstag_ende4 = "23:00",
     * the result is true. The comparison is on text, so "0:00" would also count as used. All 28
     * fields must be non-null.
     */
    public void checkForVierZeiten() {
        // Cleared first so that the result depends only on the current slot values and not on the
        // previous flag.
        vierZeiten = false;
        if (!montag_start3.equals("00:00"))     vierZeiten = true;
        if (!montag_start4.equals("00:00"))     vierZeiten = true;
        if (!montag_ende3.equals("00:00"))      vierZeiten = true;
        if (!montag_ende4.equals("00:00"))      vierZeiten = true;
        if (!dienstag_start3.equals("00:00"))   vierZeiten = true;
        if (!dienstag_start4.equals("00:00"))   vierZeiten = true;
        if (!dienstag_ende3.equals("00:00"))    vierZeiten = true;
        if (!dienstag_ende4.equals("00:00"))    vierZeiten = true;
        if (!mittwoch_start3.equals("00:00"))   vierZeiten = true;
        if (!mittwoch_start4.equals("00:00"))   vierZeiten = true;
        if (!mittwoch_ende3.equals("00:00"))    vierZeiten = true;
        if (!mittwoch_ende4.equals("00:00"))    vierZeiten = true;
        if (!donnerstag_start3.equals("00:00")) vierZeiten = true;
        if (!donnerstag_start4.equals("00:00")) vierZeiten = true;
        if (!donnerstag_ende3.equals("00:00"))  vierZeiten = true;
        if (!donnerstag_ende4.equals("00:00"))  vierZeiten = true;
        if (!freitag_start3.equals("00:00"))    vierZeiten = true;
        if (!freitag_start4.equals("00:00"))    vierZeiten = true;
        if (!freitag_ende3.equals("00:00"))     vierZeiten = true;
        if (!freitag_ende4.equals("00:00"))     vierZeiten = true;
        if (!samstag_start3.equals("00:00"))    vierZeiten = true;
        if (!samstag_start4.equals("00:00"))    vierZeiten = true;
        if (!samstag_ende3.equals("00:00"))     vierZeiten = true;
        if (!samstag_ende4.equals("00:00"))     vierZeiten = true;
        if (!sonntag_start3.equals("00:00"))    vierZeiten = true;
        if (!sonntag_start4.equals("00:00"))    vierZeiten = true;
        if (!sonntag_ende3.equals("00:00"))     vierZeiten = true;
        if (!sonntag_ende4.equals("00:00"))     vierZeiten = true;
    }

    /**
     * Builds the label column for the settings list, whose values come from rebuildDetails at the
     * same indices, so both must keep identical length and order. The layout is 10 fixed rows,
     * then the time sections, then 24 holiday rows. Shared times with two slots give 10 + 2×5 + 24
     * = 44 rows; individual times with four slots give 10 + 7×9 + 24 = 97.
     */
    public ArrayList<String> rebuildEntries() {
        // Unused time slots are reset and shared schedules copied
        prepareToBeSaved();

        // Names of all Settings to be shown in the description column
        ArrayList<String> listEntries = new ArrayList<>();

        // Section headers are upper-cased here, and the intent methods compare an intent's first
        // part against the same upper-cased strings, so the case handling must match on both
        // sides; toUpperCase() uses the default locale in both places.
        listEntries.add(context.getString(R.string.setting_titel).toUpperCase());
        listEntries.add(context.getString(R.string.setting_name));

        listEntries.add(context.getString(R.string.setting_temperaturen).toUpperCase());
        // absenken is listed first and pairs with sparTemperatur in rebuildDetails, heizen pairs
        // with komfortTemperatur, and offset with offsetTemperatur.
        listEntries.add(context.getString(R.string.setting_absenken));
        listEntries.add(context.getString(R.string.setting_heizen));
        listEntries.add(context.getString(R.string.setting_offset));

        listEntries.add(context.getString(R.string.setting_zeitschema).toUpperCase());
        // These two rows show the flags themselves; rebuildDetails writes "1" or "0" for them.
        listEntries.add(context.getString(R.string.setting_individuelleHeizzeiten));
        listEntries.add(context.getString(R.string.setting_vierHeizzeiten));
        listEntries.add(context.getString(R.string.setting_kindersicherung));

        // Shared schedule: one block for weekdays and one for the weekend, which the intent
        // methods map onto Monday and Saturday fields respectively.
        if (!individuelleZeiten) {
            listEntries.add(context.getString(R.string.setting_heizzeitWochentage).toUpperCase());
            // Slot labels end in the slot digit, and the intent methods use that last character to
            // pick the slot, so the number must stay the final character of the label.
            listEntries.add(context.getString(R.string.setting_startzeit) + " 1");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 1");

            listEntries.add(context.getString(R.string.setting_startzeit) + " 2");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 2");

            // Rows for slots 3 and 4 appear only with vierZeiten, the same condition
            // rebuildDetails uses, which keeps the two lists aligned.
            if (vierZeiten) {
                listEntries.add(context.getString(R.string.setting_startzeit) + " 3");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 3");

                listEntries.add(context.getString(R.string.setting_startzeit) + " 4");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 4");
            }

            listEntries.add(context.getString(R.string.setting_heizzeitWochenende).toUpperCase());
            listEntries.add(context.getString(R.string.setting_startzeit) + " 1");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 1");

            listEntries.add(context.getString(R.string.setting_startzeit) + " 2");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 2");

            if (vierZeiten) {
                listEntries.add(context.getString(R.string.setting_startzeit) + " 3");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 3");

                listEntries.add(context.getString(R.string.setting_startzeit) + " 4");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 4");
            }
        }
        else {
            // Individual schedule: seven day blocks in Monday to Sunday order, each with its own
            // upper-cased header that the intent methods match in individual mode.
            listEntries.add(context.getString(R.string.setting_heizzeitMontag).toUpperCase());
            listEntries.add(context.getString(R.string.setting_startzeit) + " 1");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 1");

            listEntries.add(context.getString(R.string.setting_startzeit) + " 2");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 2");

            if (vierZeiten) {
                listEntries.add(context.getString(R.string.setting_startzeit) + " 3");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 3");

                listEntries.add(context.getString(R.string.setting_startzeit) + " 4");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 4");
            }

            listEntries.add(context.getString(R.string.setting_heizzeitDienstag).toUpperCase());
            listEntries.add(context.getString(R.string.setting_startzeit) + " 1");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 1");

            listEntries.add(context.getString(R.string.setting_startzeit) + " 2");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 2");

            if (vierZeiten) {
                listEntries.add(context.getString(R.string.setting_startzeit) + " 3");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 3");

                listEntries.add(context.getString(R.string.setting_startzeit) + " 4");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 4");
            }

            listEntries.add(context.getString(R.string.setting_heizzeitMittwoch).toUpperCase());
            listEntries.add(context.getString(R.string.setting_startzeit) + " 1");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 1");

            listEntries.add(context.getString(R.string.setting_startzeit) + " 2");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 2");

            if (vierZeiten) {
                listEntries.add(context.getString(R.string.setting_startzeit) + " 3");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 3");

                listEntries.add(context.getString(R.string.setting_startzeit) + " 4");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 4");
            }

            listEntries.add(context.getString(R.string.setting_heizzeitDonnerstag).toUpperCase());
            listEntries.add(context.getString(R.string.setting_startzeit) + " 1");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 1");

            listEntries.add(context.getString(R.string.setting_startzeit) + " 2");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 2");

            if (vierZeiten) {
                listEntries.add(context.getString(R.string.setting_startzeit) + " 3");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 3");

                listEntries.add(context.getString(R.string.setting_startzeit) + " 4");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 4");
            }

            listEntries.add(context.getString(R.string.setting_heizzeitFreitag).toUpperCase());
            listEntries.add(context.getString(R.string.setting_startzeit) + " 1");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 1");

            listEntries.add(context.getString(R.string.setting_startzeit) + " 2");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 2");

            if (vierZeiten) {
                listEntries.add(context.getString(R.string.setting_startzeit) + " 3");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 3");

                listEntries.add(context.getString(R.string.setting_startzeit) + " 4");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 4");
            }

            listEntries.add(context.getString(R.string.setting_heizzeitSamstag).toUpperCase());
            listEntries.add(context.getString(R.string.setting_startzeit) + " 1");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 1");

            listEntries.add(context.getString(R.string.setting_startzeit) + " 2");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 2");

            if (vierZeiten) {
                listEntries.add(context.getString(R.string.setting_startzeit) + " 3");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 3");

                listEntries.add(context.getString(R.string.setting_startzeit) + " 4");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 4");
            }

            listEntries.add(context.getString(R.string.setting_heizzeitSonntag).toUpperCase());
            listEntries.add(context.getString(R.string.setting_startzeit) + " 1");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 1");

            listEntries.add(context.getString(R.string.setting_startzeit) + " 2");
            listEntries.add(context.getString(R.string.setting_endzeit) + " 2");

            if (vierZeiten) {
                listEntries.add(context.getString(R.string.setting_startzeit) + " 3");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 3");

                listEntries.add(context.getString(R.string.setting_startzeit) + " 4");
                listEntries.add(context.getString(R.string.setting_endzeit) + " 4");
            }
        }

        // Holiday headers end in their index 1 to 6, appended after upper-casing; the holiday
        // intent methods choose the holiday from that final character alone.
        listEntries.add(context.getString(R.string.setting_urlaub).toUpperCase() + " 1");
        // These three labels are matched with equals in the holiday intent methods, not by prefix
        // as the time-slot labels are, so a suffix would stop them from matching.
        listEntries.add(context.getString(R.string.setting_startzeitpunkt));
        listEntries.add(context.getString(R.string.setting_endzeitpunkt));
        listEntries.add(context.getString(R.string.setting_temperatur));

        listEntries.add(context.getString(R.string.setting_urlaub).toUpperCase() + " 2");
        listEntries.add(context.getString(R.string.setting_startzeitpunkt));
        listEntries.add(context.getString(R.string.setting_endzeitpunkt));
        listEntries.add(context.getString(R.string.setting_temperatur));

        listEntries.add(context.getString(R.string.setting_urlaub).toUpperCase() + " 3");
        listEntries.add(context.getString(R.string.setting_startzeitpunkt));
        listEntries.add(context.getString(R.string.setting_endzeitpunkt));
        listEntries.add(context.getString(R.string.setting_temperatur));

        listEntries.add(context.getString(R.string.setting_urlaub).toUpperCase() + " 4");
        listEntries.add(context.getString(R.string.setting_startzeitpunkt));
        listEntries.add(context.getString(R.string.setting_endzeitpunkt));
        listEntries.add(context.getString(R.string.setting_temperatur));

        listEntries.add(context.getString(R.string.setting_urlaub).toUpperCase() + " 5");
        listEntries.add(context.getString(R.string.setting_startzeitpunkt));
        listEntries.add(context.getString(R.string.setting_endzeitpunkt));
        listEntries.add(context.getString(R.string.setting_temperatur));

        listEntries.add(context.getString(R.string.setting_urlaub).toUpperCase() + " 6");
        listEntries.add(context.getString(R.string.setting_startzeitpunkt));
        listEntries.add(context.getString(R.string.setting_endzeitpunkt));
        listEntries.add(context.getString(R.string.setting_temperatur));

        // A new list is built on each call, so callers can change it without affecting the model.
        return listEntries;
    }

    /**
     * Produces the value column matching rebuildEntries row for row, with an empty string at every
     * header row. Both methods start with prepareToBeSaved, so in shared mode the weekday and
     * weekend blocks are read from Monday and Saturday after copying. Values are returned as held,
     * including display formatting, and a null field becomes a null entry.
     */
    public ArrayList<String> rebuildDetails() {
        // Unused time slots are reset and shared schedules copied
        prepareToBeSaved();

        // Values of all Settings, in the same order as rebuildEntries()
        ArrayList<String> listDetails = new ArrayList<>();

        // An empty value under each section header keeps index alignment with the label list.
        listDetails.add("");
        listDetails.add(titel);

        listDetails.add("");
        // Spar comes before komfort to match the absenken-then-heizen label order.
        listDetails.add(sparTemperatur);
        listDetails.add(komfortTemperatur);
        listDetails.add(offsetTemperatur);

        listDetails.add("");
        // Flags are rendered as the text "1" or "0" so that the list holds only strings.
        if (individuelleZeiten) { listDetails.add("1"); }
        else                    { listDetails.add("0"); }
        if (vierZeiten)         { listDetails.add("1"); }
        else                    { listDetails.add("0"); }
        listDetails.add(kindersicherung);

        if (!individuelleZeiten) {
            // In shared mode only Monday and Saturday values are listed, and prepareToBeSaved has
            // just copied them to the other days.
            listDetails.add("");
            listDetails.add(montag_start1);
            listDetails.add(montag_ende1);

            listDetails.add(montag_start2);
            listDetails.add(montag_ende2);

            // The slot 3 and 4 values are added under the same vierZeiten condition as their
            // labels; when the flag is false these fields hold "00:00" after prepareToBeSaved
            // anyway.
            if (vierZeiten) {
                listDetails.add(montag_start3);
                listDetails.add(montag_ende3);

                listDetails.add(montag_start4);
                listDetails.add(montag_ende4);
            }

            listDetails.add("");
            listDetails.add(samstag_start1);
            listDetails.add(samstag_ende1);

            listDetails.add(samstag_start2);
            listDetails.add(samstag_ende2);

            if (vierZeiten) {
                listDetails.add(samstag_start3);
                listDetails.add(samstag_ende3);

                listDetails.add(samstag_start4);
                listDetails.add(samstag_ende4);
            }
        }
        else {
            // In individual mode every day contributes its own block, in the same Monday-to-Sunday
            // order as the headers.
            listDetails.add("");
            listDetails.add(montag_start1);
            listDetails.add(montag_ende1);

            listDetails.add(montag_start2);
            listDetails.add(montag_ende2);

            if (vierZeiten) {
                listDetails.add(montag_start3);
                listDetails.add(montag_ende3);

                listDetails.add(montag_start4);
                listDetails.add(montag_ende4);
            }

            listDetails.add("");
            listDetails.add(dienstag_start1);
            listDetails.add(dienstag_ende1);

            listDetails.add(dienstag_start2);
            listDetails.add(dienstag_ende2);

            if (vierZeiten) {
                listDetails.add(dienstag_start3);
                listDetails.add(dienstag_ende3);

                listDetails.add(dienstag_start4);
                listDetails.add(dienstag_ende4);
            }

            listDetails.add("");
            listDetails.add(mittwoch_start1);
            listDetails.add(mittwoch_ende1);

            listDetails.add(mittwoch_start2);
            listDetails.add(mittwoch_ende2);

            if (vierZeiten) {
                listDetails.add(mittwoch_start3);
                listDetails.add(mittwoch_ende3);

                listDetails.add(mittwoch_start4);
                listDetails.add(mittwoch_ende4);
            }

            listDetails.add("");
            listDetails.add(donnerstag_start1);
            listDetails.add(donnerstag_ende1);

            listDetails.add(donnerstag_start2);
            listDetails.add(donnerstag_ende2);

            if (vierZeiten) {
                listDetails.add(donnerstag_start3);
                listDetails.add(donnerstag_ende3);

                listDetails.add(donnerstag_start4);
                listDetails.add(donnerstag_ende4);
            }

            listDetails.add("");
            listDetails.add(freitag_start1);
            listDetails.add(freitag_ende1);

            listDetails.add(freitag_start2);
            listDetails.add(freitag_ende2);

            if (vierZeiten) {
                listDetails.add(freitag_start3);
                listDetails.add(freitag_ende3);

                listDetails.add(freitag_start4);
                listDetails.add(freitag_ende4);
            }

            listDetails.add("");
            listDetails.add(samstag_start1);
            listDetails.add(samstag_ende1);

            listDetails.add(samstag_start2);
            listDetails.add(samstag_ende2);

            if (vierZeiten) {
                listDetails.add(samstag_start3);
                listDetails.add(samstag_ende3);

                listDetails.add(samstag_start4);
                listDetails.add(samstag_ende4);
            }

            listDetails.add("");
            listDetails.add(sonntag_start1);
            listDetails.add(sonntag_ende1);

            listDetails.add(sonntag_start2);
            listDetails.add(sonntag_ende2);

            if (vierZeiten) {
                listDetails.add(sonntag_start3);
                listDetails.add(sonntag_ende3);

                listDetails.add(sonntag_start4);
                listDetails.add(sonntag_ende4);
            }
        }

        // Holiday values are listed as held; unlike getValues, the temperature keeps its display
        // formatting here.
        listDetails.add("");
        listDetails.add(urlaub1_start);
        listDetails.add(urlaub1_ende);
        listDetails.add(urlaub1_temp);

        listDetails.add("");
        listDetails.add(urlaub2_start);
        listDetails.add(urlaub2_ende);
        listDetails.add(urlaub2_temp);

        listDetails.add("");
        listDetails.add(urlaub3_start);
        listDetails.add(urlaub3_ende);
        listDetails.add(urlaub3_temp);

        listDetails.add("");
        listDetails.add(urlaub4_start);
        listDetails.add(urlaub4_ende);
        listDetails.add(urlaub4_temp);

        listDetails.add("");
        listDetails.add(urlaub5_start);
        listDetails.add(urlaub5_ende);
        listDetails.add(urlaub5_temp);

        listDetails.add("");
        listDetails.add(urlaub6_start);
        listDetails.add(urlaub6_ende);
        listDetails.add(urlaub6_temp);

        return listDetails;
    }

    /**
     * Column names in the exact order of getValues, so index i of one array belongs to index i of
     * the other. There are 79 entries: the title, four settings, 7×8 slot columns and 6×3 holiday
     * columns. Day columns alternate start and end per slot, unlike the field declarations, which
     * group starts before ends.
     */
    public String[] getColumns() {
        String[] listColumns = {
                "titel",
                "spartemp", "komforttemp", "offset", "kindersicherung",
                "startzeit_mo1", "endzeit_mo1", "startzeit_mo2", "endzeit_mo2", "startzeit_mo3", "endzeit_mo3", "startzeit_mo4", "endzeit_mo4",
                "startzeit_di1", "endzeit_di1", "startzeit_di2", "endzeit_di2", "startzeit_di3", "endzeit_di3", "startzeit_di4", "endzeit_di4",
                "startzeit_mi1", "endzeit_mi1", "startzeit_mi2", "endzeit_mi2", "startzeit_mi3", "endzeit_mi3", "startzeit_mi4", "endzeit_mi4",
                "startzeit_do1", "endzeit_do1", "startzeit_do2", "endzeit_do2", "startzeit_do3", "endzeit_do3", "startzeit_do4", "endzeit_do4",
                "startzeit_fr1", "endzeit_fr1", "startzeit_fr2", "endzeit_fr2", "startzeit_fr3", "endzeit_fr3", "startzeit_fr4", "endzeit_fr4",
                "startzeit_sa1", "endzeit_sa1", "startzeit_sa2", "endzeit_sa2", "startzeit_sa3", "endzeit_sa3", "startzeit_sa4", "endzeit_sa4",
                "startzeit_so1", "endzeit_so1", "startzeit_so2", "endzeit_so2", "startzeit_so3", "endzeit_so3", "startzeit_so4", "endzeit_so4",
                "urlaub1_start", "urlaub1_ende", "urlaub1_temp", "urlaub2_start", "urlaub2_ende", "urlaub2_temp",
                "urlaub3_start", "urlaub3_ende", "urlaub3_temp", "urlaub4_start", "urlaub4_ende", "urlaub4_temp",
                "urlaub5_start", "urlaub5_ende", "urlaub5_temp", "urlaub6_start", "urlaub6_ende", "urlaub6_temp"
        };

        return listColumns;
    }

    /**
     * Returns the 79 values aligned with getColumns. Temperatures, day slots and holiday
     * temperatures pass through prepareStringForDatabase, which calls replace on them, so each
     * must be non-null; a false result from containsEmpty guarantees that. titel, kindersicherung
     * and holiday start and end are copied as held. prepareToBeSaved is not called here, so
     * shared-schedule copying is reflected only if a rebuild or intent setter ran earlier.
     */
    public String[] getValues() {
        String[] listValues = {
                titel,
                prepareStringForDatabase(sparTemperatur),
                prepareStringForDatabase(komfortTemperatur),
                prepareStringForDatabase(offsetTemperatur),
                kindersicherung,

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
                prepareStringForDatabase(sonntag_start4), prepareStringForDatabase(sonntag_ende4),

                urlaub1_start, urlaub1_ende, prepareStringForDatabase(urlaub1_temp),
                urlaub2_start, urlaub2_ende, prepareStringForDatabase(urlaub2_temp),
                urlaub3_start, urlaub3_ende, prepareStringForDatabase(urlaub3_temp),
                urlaub4_start, urlaub4_ende, prepareStringForDatabase(urlaub4_temp),
                urlaub5_start, urlaub5_ende, prepareStringForDatabase(urlaub5_temp),
                urlaub6_start, urlaub6_ende, prepareStringForDatabase(urlaub6_temp)
        };

        return listValues;
    }

    /**
     * Converts a string to be saved into database so it loses all display formatting
     *
     * @param string containing the target string to be formatted
     * @return the formatted string
     */
    private String prepareStringForDatabase(String string) {
        // Removes spaces, then the degree suffix from resources, then colons. Example: "06:30"
        // becomes "0630", and "06 : 30" also becomes "0630".
        return string.replace(" ",  "")
                     .replace(context.getString(R.string.string_gradCelsius), "")
                     .replace(":",  "");
    }

    /**
     * Writes one time slot addressed by an intent of the form header-label, where header is an
     * upper-cased section header from rebuildEntries and label is a slot label. In individual mode
     * only the seven day headers match; in shared mode only the weekday and weekend headers match,
     * and these write Monday or Saturday fields. An unmatched intent changes no slot, but
     * prepareToBeSaved still runs.
     */
    public void setTimeWithIntent(String intent, String time) {
        // The intent is cut at every "-", so header and label text must not contain one. Only
        // parts 0 and 1 are read, and part 1 is accessed once part 0 matches a header, so a
        // matching header without a following "-" throws ArrayIndexOutOfBoundsException.
        String[] splittedIntent = intent.split("-");

        // The flag must already be in the right mode: a weekday or weekend intent in individual
        // mode, or a single-day intent in shared mode, matches no branch and leaves the slots
        // unchanged.
        if (individuelleZeiten) {
            if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitMontag).toUpperCase())) {
                // The start label is tested before the end label, and only the last character
                // chooses the slot; a label ending in any character other than 1 to 4 matches no
                // slot.
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    // Example: an intent made from the upper-cased Monday header, "-", and the
                    // start label followed by " 3" ends in "3", so montag_start3 receives time.
                    if      (splittedIntent[1].endsWith("1")) montag_start1 = time;
                    else if (splittedIntent[1].endsWith("2")) montag_start2 = time;
                    else if (splittedIntent[1].endsWith("3")) montag_start3 = time;
                    else if (splittedIntent[1].endsWith("4")) montag_start4 = time;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) montag_ende1 = time;
                    else if (splittedIntent[1].endsWith("2")) montag_ende2 = time;
                    else if (splittedIntent[1].endsWith("3")) montag_ende3 = time;
                    else if (splittedIntent[1].endsWith("4")) montag_ende4 = time;
                }
            }
            else if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitDienstag).toUpperCase())) {
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if      (splittedIntent[1].endsWith("1")) dienstag_start1 = time;
                    else if (splittedIntent[1].endsWith("2")) dienstag_start2 = time;
                    else if (splittedIntent[1].endsWith("3")) dienstag_start3 = time;
                    else if (splittedIntent[1].endsWith("4")) dienstag_start4 = time;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) dienstag_ende1 = time;
                    else if (splittedIntent[1].endsWith("2")) dienstag_ende2 = time;
                    else if (splittedIntent[1].endsWith("3")) dienstag_ende3 = time;
                    else if (splittedIntent[1].endsWith("4")) dienstag_ende4 = time;
                }
            }
            else if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitMittwoch).toUpperCase())) {
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if      (splittedIntent[1].endsWith("1")) mittwoch_start1 = time;
                    else if (splittedIntent[1].endsWith("2")) mittwoch_start2 = time;
                    else if (splittedIntent[1].endsWith("3")) mittwoch_start3 = time;
                    else if (splittedIntent[1].endsWith("4")) mittwoch_start4 = time;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) mittwoch_ende1 = time;
                    else if (splittedIntent[1].endsWith("2")) mittwoch_ende2 = time;
                    else if (splittedIntent[1].endsWith("3")) mittwoch_ende3 = time;
                    else if (splittedIntent[1].endsWith("4")) mittwoch_ende4 = time;
                }
            }
            else if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitDonnerstag).toUpperCase())) {
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if      (splittedIntent[1].endsWith("1")) donnerstag_start1 = time;
                    else if (splittedIntent[1].endsWith("2")) donnerstag_start2 = time;
                    else if (splittedIntent[1].endsWith("3")) donnerstag_start3 = time;
                    else if (splittedIntent[1].endsWith("4")) donnerstag_start4 = time;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) donnerstag_ende1 = time;
                    else if (splittedIntent[1].endsWith("2")) donnerstag_ende2 = time;
                    else if (splittedIntent[1].endsWith("3")) donnerstag_ende3 = time;
                    else if (splittedIntent[1].endsWith("4")) donnerstag_ende4 = time;
                }
            }
            else if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitFreitag).toUpperCase())) {
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if      (splittedIntent[1].endsWith("1")) freitag_start1 = time;
                    else if (splittedIntent[1].endsWith("2")) freitag_start2 = time;
                    else if (splittedIntent[1].endsWith("3")) freitag_start3 = time;
                    else if (splittedIntent[1].endsWith("4")) freitag_start4 = time;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) freitag_ende1 = time;
                    else if (splittedIntent[1].endsWith("2")) freitag_ende2 = time;
                    else if (splittedIntent[1].endsWith("3")) freitag_ende3 = time;
                    else if (splittedIntent[1].endsWith("4")) freitag_ende4 = time;
                }
            }
            else if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitSamstag).toUpperCase())) {
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if      (splittedIntent[1].endsWith("1")) samstag_start1 = time;
                    else if (splittedIntent[1].endsWith("2")) samstag_start2 = time;
                    else if (splittedIntent[1].endsWith("3")) samstag_start3 = time;
                    else if (splittedIntent[1].endsWith("4")) samstag_start4 = time;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) samstag_ende1 = time;
                    else if (splittedIntent[1].endsWith("2")) samstag_ende2 = time;
                    else if (splittedIntent[1].endsWith("3")) samstag_ende3 = time;
                    else if (splittedIntent[1].endsWith("4")) samstag_ende4 = time;
                }
            }
            else if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitSonntag).toUpperCase())) {
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if      (splittedIntent[1].endsWith("1")) sonntag_start1 = time;
                    else if (splittedIntent[1].endsWith("2")) sonntag_start2 = time;
                    else if (splittedIntent[1].endsWith("3")) sonntag_start3 = time;
                    else if (splittedIntent[1].endsWith("4")) sonntag_start4 = time;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) sonntag_ende1 = time;
                    else if (splittedIntent[1].endsWith("2")) sonntag_ende2 = time;
                    else if (splittedIntent[1].endsWith("3")) sonntag_ende3 = time;
                    else if (splittedIntent[1].endsWith("4")) sonntag_ende4 = time;
                }
            }
        }
        else {
            // The weekday header writes Monday's fields, and the prepareToBeSaved call at the end
            // copies them to Tuesday to Friday; with vierZeiten false, a time written to slot 3 or
            // 4 is reset to "00:00" by that same call.
            if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitWochentage).toUpperCase())) {
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if      (splittedIntent[1].endsWith("1")) montag_start1 = time;
                    else if (splittedIntent[1].endsWith("2")) montag_start2 = time;
                    else if (splittedIntent[1].endsWith("3")) montag_start3 = time;
                    else if (splittedIntent[1].endsWith("4")) montag_start4 = time;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) montag_ende1 = time;
                    else if (splittedIntent[1].endsWith("2")) montag_ende2 = time;
                    else if (splittedIntent[1].endsWith("3")) montag_ende3 = time;
                    else if (splittedIntent[1].endsWith("4")) montag_ende4 = time;
                }
            }
            else if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitWochenende).toUpperCase())) {
                // The weekend header writes Saturday's fields, which the closing prepareToBeSaved
                // then copies to Sunday.
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if      (splittedIntent[1].endsWith("1")) samstag_start1 = time;
                    else if (splittedIntent[1].endsWith("2")) samstag_start2 = time;
                    else if (splittedIntent[1].endsWith("3")) samstag_start3 = time;
                    else if (splittedIntent[1].endsWith("4")) samstag_start4 = time;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) samstag_ende1 = time;
                    else if (splittedIntent[1].endsWith("2")) samstag_ende2 = time;
                    else if (splittedIntent[1].endsWith("3")) samstag_ende3 = time;
                    else if (splittedIntent[1].endsWith("4")) samstag_ende4 = time;
                }
            }
        }

        // Unused time slots are reset and shared schedules copied
        prepareToBeSaved();
    }

    /**
     * Reads back the slot addressed by the same intent format and the same mode-dependent header
     * set as setTimeWithIntent. It does not call prepareToBeSaved, so in shared mode it reports
     * the Monday or Saturday value even if other days were changed directly through their setters.
     */
    public String getTimeWithIntent(String intent) {
        String[] splittedIntent = intent.split("-");

        if (individuelleZeiten) {
            if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitMontag).toUpperCase())) {
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return montag_start1;
                    else if (splittedIntent[1].endsWith("2")) return montag_start2;
                    else if (splittedIntent[1].endsWith("3")) return montag_start3;
                    else if (splittedIntent[1].endsWith("4")) return montag_start4;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return montag_ende1;
                    else if (splittedIntent[1].endsWith("2")) return montag_ende2;
                    else if (splittedIntent[1].endsWith("3")) return montag_ende3;
                    else if (splittedIntent[1].endsWith("4")) return montag_ende4;
                }
            }
            else if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitDienstag).toUpperCase())) {
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return dienstag_start1;
                    else if (splittedIntent[1].endsWith("2")) return dienstag_start2;
                    else if (splittedIntent[1].endsWith("3")) return dienstag_start3;
                    else if (splittedIntent[1].endsWith("4")) return dienstag_start4;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return dienstag_ende1;
                    else if (splittedIntent[1].endsWith("2")) return dienstag_ende2;
                    else if (splittedIntent[1].endsWith("3")) return dienstag_ende3;
                    else if (splittedIntent[1].endsWith("4")) return dienstag_ende4;
                }
            }
            else if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitMittwoch).toUpperCase())) {
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return mittwoch_start1;
                    else if (splittedIntent[1].endsWith("2")) return mittwoch_start2;
                    else if (splittedIntent[1].endsWith("3")) return mittwoch_start3;
                    else if (splittedIntent[1].endsWith("4")) return mittwoch_start4;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return mittwoch_ende1;
                    else if (splittedIntent[1].endsWith("2")) return mittwoch_ende2;
                    else if (splittedIntent[1].endsWith("3")) return mittwoch_ende3;
                    else if (splittedIntent[1].endsWith("4")) return mittwoch_ende4;
                }
            }
            else if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitDonnerstag).toUpperCase())) {
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return donnerstag_start1;
                    else if (splittedIntent[1].endsWith("2")) return donnerstag_start2;
                    else if (splittedIntent[1].endsWith("3")) return donnerstag_start3;
                    else if (splittedIntent[1].endsWith("4")) return donnerstag_start4;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return donnerstag_ende1;
                    else if (splittedIntent[1].endsWith("2")) return donnerstag_ende2;
                    else if (splittedIntent[1].endsWith("3")) return donnerstag_ende3;
                    else if (splittedIntent[1].endsWith("4")) return donnerstag_ende4;
                }
            }
            else if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitFreitag).toUpperCase())) {
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return freitag_start1;
                    else if (splittedIntent[1].endsWith("2")) return freitag_start2;
                    else if (splittedIntent[1].endsWith("3")) return freitag_start3;
                    else if (splittedIntent[1].endsWith("4")) return freitag_start4;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return freitag_ende1;
                    else if (splittedIntent[1].endsWith("2")) return freitag_ende2;
                    else if (splittedIntent[1].endsWith("3")) return freitag_ende3;
                    else if (splittedIntent[1].endsWith("4")) return freitag_ende4;
                }
            }
            else if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitSamstag).toUpperCase())) {
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return samstag_start1;
                    else if (splittedIntent[1].endsWith("2")) return samstag_start2;
                    else if (splittedIntent[1].endsWith("3")) return samstag_start3;
                    else if (splittedIntent[1].endsWith("4")) return samstag_start4;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return samstag_ende1;
                    else if (splittedIntent[1].endsWith("2")) return samstag_ende2;
                    else if (splittedIntent[1].endsWith("3")) return samstag_ende3;
                    else if (splittedIntent[1].endsWith("4")) return samstag_ende4;
                }
            }
            else if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitSonntag).toUpperCase())) {
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return sonntag_start1;
                    else if (splittedIntent[1].endsWith("2")) return sonntag_start2;
                    else if (splittedIntent[1].endsWith("3")) return sonntag_start3;
                    else if (splittedIntent[1].endsWith("4")) return sonntag_start4;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return sonntag_ende1;
                    else if (splittedIntent[1].endsWith("2")) return sonntag_ende2;
                    else if (splittedIntent[1].endsWith("3")) return sonntag_ende3;
                    else if (splittedIntent[1].endsWith("4")) return sonntag_ende4;
                }
            }
        }
        else {
            if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitWochentage).toUpperCase())) {
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return montag_start1;
                    else if (splittedIntent[1].endsWith("2")) return montag_start2;
                    else if (splittedIntent[1].endsWith("3")) return montag_start3;
                    else if (splittedIntent[1].endsWith("4")) return montag_start4;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return montag_ende1;
                    else if (splittedIntent[1].endsWith("2")) return montag_ende2;
                    else if (splittedIntent[1].endsWith("3")) return montag_ende3;
                    else if (splittedIntent[1].endsWith("4")) return montag_ende4;
                }
            }
            else if (splittedIntent[0].equals(context.getString(R.string.setting_heizzeitWochenende).toUpperCase())) {
                if (splittedIntent[1].startsWith(context.getString(R.string.setting_startzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return samstag_start1;
                    else if (splittedIntent[1].endsWith("2")) return samstag_start2;
                    else if (splittedIntent[1].endsWith("3")) return samstag_start3;
                    else if (splittedIntent[1].endsWith("4")) return samstag_start4;
                }
                else if (splittedIntent[1].startsWith(context.getString(R.string.setting_endzeit))) {
                    if      (splittedIntent[1].endsWith("1")) return samstag_ende1;
                    else if (splittedIntent[1].endsWith("2")) return samstag_ende2;
                    else if (splittedIntent[1].endsWith("3")) return samstag_ende3;
                    else if (splittedIntent[1].endsWith("4")) return samstag_ende4;
                }
            }
        }

        // An empty string, not null, marks an unmatched intent, while a matched but unset slot
        // still returns null.
        return "";
    }

    /**
     * Stores a holiday start or end, and part 1 must equal the start or end label exactly.
     * Example: an intent whose first part ends in "4" and whose second part is the end label sets
     * urlaub4_ende. The closing prepareToBeSaved touches only day slots, never holiday fields.
     */
    public void setDateTimeWithIntent(String intent, String datetime) {
        // Part 1 is read whenever part 0 ends in a digit from 1 to 6, so such intents need a "-"
        // or an ArrayIndexOutOfBoundsException follows.
        String[] splittedIntent = intent.split("-");

        // The holiday is chosen from the last character of part 0 only, tested from 1 to 6 in an
        // else-if chain; the holiday header text itself is never compared, so any first part
        // ending in a digit from 1 to 6 selects a holiday.
        if (splittedIntent[0].endsWith("1")) {
            if      (splittedIntent[1].equals(context.getString(R.string.setting_startzeitpunkt))) urlaub1_start = datetime;
            else if (splittedIntent[1].equals(context.getString(R.string.setting_endzeitpunkt)))   urlaub1_ende = datetime;
        }
        else if (splittedIntent[0].endsWith("2")) {
            if      (splittedIntent[1].equals(context.getString(R.string.setting_startzeitpunkt))) urlaub2_start = datetime;
            else if (splittedIntent[1].equals(context.getString(R.string.setting_endzeitpunkt)))   urlaub2_ende = datetime;
        }
        else if (splittedIntent[0].endsWith("3")) {
            if      (splittedIntent[1].equals(context.getString(R.string.setting_startzeitpunkt))) urlaub3_start = datetime;
            else if (splittedIntent[1].equals(context.getString(R.string.setting_endzeitpunkt)))   urlaub3_ende = datetime;
        }
        else if (splittedIntent[0].endsWith("4")) {
            if      (splittedIntent[1].equals(context.getString(R.string.setting_startzeitpunkt))) urlaub4_start = datetime;
            else if (splittedIntent[1].equals(context.getString(R.string.setting_endzeitpunkt)))   urlaub4_ende = datetime;
        }
        else if (splittedIntent[0].endsWith("5")) {
            if      (splittedIntent[1].equals(context.getString(R.string.setting_startzeitpunkt))) urlaub5_start = datetime;
            else if (splittedIntent[1].equals(context.getString(R.string.setting_endzeitpunkt)))   urlaub5_ende = datetime;
        }
        else if (splittedIntent[0].endsWith("6")) {
            if      (splittedIntent[1].equals(context.getString(R.string.setting_startzeitpunkt))) urlaub6_start = datetime;
            else if (splittedIntent[1].equals(context.getString(R.string.setting_endzeitpunkt)))   urlaub6_ende = datetime;
        }

        // Unused time slots are reset and shared schedules copied
        prepareToBeSaved();
    }

    /**
     * Mirrors setDateTimeWithIntent: it returns "" when no digit or label matches and returns the
     * field itself, possibly null, when one does.
     */
    public String getDateTimeWithIntent(String intent) {
        String[] splittedIntent = intent.split("-");

        if (splittedIntent[0].endsWith("1")) {
            if      (splittedIntent[1].equals(context.getString(R.string.setting_startzeitpunkt))) return urlaub1_start;
            else if (splittedIntent[1].equals(context.getString(R.string.setting_endzeitpunkt)))   return urlaub1_ende;
        }
        else if (splittedIntent[0].endsWith("2")) {
            if      (splittedIntent[1].equals(context.getString(R.string.setting_startzeitpunkt))) return urlaub2_start;
            else if (splittedIntent[1].equals(context.getString(R.string.setting_endzeitpunkt)))   return urlaub2_ende;
        }
        else if (splittedIntent[0].endsWith("3")) {
            if      (splittedIntent[1].equals(context.getString(R.string.setting_startzeitpunkt))) return urlaub3_start;
            else if (splittedIntent[1].equals(context.getString(R.string.setting_endzeitpunkt)))   return urlaub3_ende;
        }
        else if (splittedIntent[0].endsWith("4")) {
            if      (splittedIntent[1].equals(context.getString(R.string.setting_startzeitpunkt))) return urlaub4_start;
            else if (splittedIntent[1].equals(context.getString(R.string.setting_endzeitpunkt)))   return urlaub4_ende;
        }
        else if (splittedIntent[0].endsWith("5")) {
            if      (splittedIntent[1].equals(context.getString(R.string.setting_startzeitpunkt))) return urlaub5_start;
            else if (splittedIntent[1].equals(context.getString(R.string.setting_endzeitpunkt)))   return urlaub5_ende;
        }
        else if (splittedIntent[0].endsWith("6")) {
            if      (splittedIntent[1].equals(context.getString(R.string.setting_startzeitpunkt))) return urlaub6_start;
            else if (splittedIntent[1].equals(context.getString(R.string.setting_endzeitpunkt)))   return urlaub6_ende;
        }

        return "";
    }

    /**
     * Sets the temperature for the requested holiday
     *
     * @param intent     holiday label and setting name, separated by "-"
     * @param temperatur the temperature to store
     */
    public void setTemperaturWithIntent(String intent, String temperatur) {
        String[] splittedIntent = intent.split("-");

        // Holidays are selected by the final character as in setDateTimeWithIntent, but only the
        // temperature label is accepted as part 1, so a start or end intent passed here changes
        // nothing.
        if      (splittedIntent[0].endsWith("1")) {
            if (splittedIntent[1].equals(context.getString(R.string.setting_temperatur))) urlaub1_temp = temperatur;
        }
        else if (splittedIntent[0].endsWith("2")) {
            if (splittedIntent[1].equals(context.getString(R.string.setting_temperatur))) urlaub2_temp = temperatur;
        }
        else if (splittedIntent[0].endsWith("3")) {
            if (splittedIntent[1].equals(context.getString(R.string.setting_temperatur))) urlaub3_temp = temperatur;
        }
        else if (splittedIntent[0].endsWith("4")) {
            if (splittedIntent[1].equals(context.getString(R.string.setting_temperatur))) urlaub4_temp = temperatur;
        }
        else if (splittedIntent[0].endsWith("5")) {
            if (splittedIntent[1].equals(context.getString(R.string.setting_temperatur))) urlaub5_temp = temperatur;
        }
        else if (splittedIntent[0].endsWith("6")) {
            if (splittedIntent[1].equals(context.getString(R.string.setting_temperatur))) urlaub6_temp = temperatur;
        }

        // Unused time slots are reset and shared schedules copied
        prepareToBeSaved();
    }

    /**
     * Brings the slot fields in line with the two flags. With vierZeiten false, every day's slots
     * 3 and 4 become "00:00"; with individuelleZeiten false, Tuesday to Friday take Monday's eight
     * values and Sunday takes Saturday's. Monday and Saturday are never overwritten by the copy.
     * Running it twice gives the same result as running it once, and temperature, holiday and
     * identity fields are untouched.
     */
    public void prepareToBeSaved() {
        // Example: with both flags false, montag_start3 "05:00" and dienstag_start3 "07:00" both
        // end as "00:00", because the reset clears every day and the copy then carries Monday's
        // cleared value to Tuesday.
        if (!vierZeiten) {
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

        if (!individuelleZeiten) {
            // Copies String references, which is enough because String is immutable; a later
            // change to Monday does not reach Tuesday until this method runs again, and a null
            // Monday field is copied as null.
            dienstag_start1   = montag_start1;
            dienstag_start2   = montag_start2;
            dienstag_start3   = montag_start3;
            dienstag_start4   = montag_start4;
            dienstag_ende1    = montag_ende1;
            dienstag_ende2    = montag_ende2;
            dienstag_ende3    = montag_ende3;
            dienstag_ende4    = montag_ende4;
            mittwoch_start1   = montag_start1;
            mittwoch_start2   = montag_start2;
            mittwoch_start3   = montag_start3;
            mittwoch_start4   = montag_start4;
            mittwoch_ende1    = montag_ende1;
            mittwoch_ende2    = montag_ende2;
            mittwoch_ende3    = montag_ende3;
            mittwoch_ende4    = montag_ende4;
            donnerstag_start1 = montag_start1;
            donnerstag_start2 = montag_start2;
            donnerstag_start3 = montag_start3;
            donnerstag_start4 = montag_start4;
            donnerstag_ende1  = montag_ende1;
            donnerstag_ende2  = montag_ende2;
            donnerstag_ende3  = montag_ende3;
            donnerstag_ende4  = montag_ende4;
            freitag_start1    = montag_start1;
            freitag_start2    = montag_start2;
            freitag_start3    = montag_start3;
            freitag_start4    = montag_start4;
            freitag_ende1     = montag_ende1;
            freitag_ende2     = montag_ende2;
            freitag_ende3     = montag_ende3;
            freitag_ende4     = montag_ende4;
            // The weekend copy runs in one direction: Sunday takes Saturday's values, and
            // Saturday's own values are kept.
            sonntag_start1    = samstag_start1;
            sonntag_start2    = samstag_start2;
            sonntag_start3    = samstag_start3;
            sonntag_start4    = samstag_start4;
            sonntag_ende1     = samstag_ende1;
            sonntag_ende2     = samstag_ende2;
            sonntag_ende3     = samstag_ende3;
            sonntag_ende4     = samstag_ende4;
        }
    }
}
