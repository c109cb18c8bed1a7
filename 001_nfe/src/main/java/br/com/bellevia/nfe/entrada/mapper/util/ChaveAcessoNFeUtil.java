/*
 * Splits a 44-digit NF-e access key into its fields, and rebuilds a key from fields, using the
 * layout of the given schema version. geraChaveAcesso pads each field to a fixed width, appends a
 * computed check digit, stores that digit in cDV and checks the total length. The layouts differ
 * only after nNF: V110 has a 9-digit cNF, while V200 has a 1-digit tpEmis and then an 8-digit cNF.
 */
package br.com.bellevia.nfe.entrada.mapper.util;

import br.com.cscorp.commons.checksum.CheckSum;
import br.com.cscorp.commons.checksum.CheckSumBase11;
import br.com.bellevia.nfe.entrada.mapper.enums.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.StringUtils;

public class ChaveAcessoNFeUtil {

    private Short cUF;
    private String AAMM;
    private String CNPJ;
    private Short mod;
    private Short serie;
    private Long nNF;
    /**
     * Set and read only for the V200 layout; stays null for keys parsed as V110.
     */
    private Short tpEmis;
    private Long cNF;
    private Short cDV;

    /**
     * Any version other than V110 or V200 throws; a null version fails in the switch with a
     * NullPointerException.
     */
    public static ChaveAcessoNFeUtil processaChaveAcesso(VersoesSchemasDisponiveisEnum versao, String chAcesso) {
        switch(versao) {
            case V110:
                return processaChaveAcesso110(chAcesso);
            case V200:
                return processaChaveAcesso200(chAcesso);
            default:
                throw new RuntimeException("Versão do layout NF-e desconhecido");
        }
    }

    /**
     * Positions: cUF 0-2, AAMM 2-6, CNPJ 6-20, mod 20-22, serie 22-25, nNF 25-34, cNF 34-43, and
     * cDV takes everything from 43 on. A shorter key throws StringIndexOutOfBoundsException;
     * non-digits throw NumberFormatException.
     */
    private static ChaveAcessoNFeUtil processaChaveAcesso110(String chAcesso) {
        ChaveAcessoNFeUtil util = new ChaveAcessoNFeUtil();
        util.setCUF(new Short(chAcesso.substring(0, 2)));
        util.setAAMM(chAcesso.substring(2, 6));
        util.setCNPJ(chAcesso.substring(6, 20));
        util.setMod(new Short(chAcesso.substring(20, 22)));
        util.setSerie(new Short(chAcesso.substring(22, 25)));
        util.setNNF(new Long(chAcesso.substring(25, 34)));
        util.setCNF(new Long(chAcesso.substring(34, 43)));
        util.setCDV(new Short(chAcesso.substring(43)));

        return util;
    }

    private static ChaveAcessoNFeUtil processaChaveAcesso200(String chAcesso) {
        ChaveAcessoNFeUtil util = new ChaveAcessoNFeUtil();
        util.setCUF(new Short(chAcesso.substring(0, 2)));
        util.setAAMM(chAcesso.substring(2, 6));
        util.setCNPJ(chAcesso.substring(6, 20));
        util.setMod(new Short(chAcesso.substring(20, 22)));
        util.setSerie(new Short(chAcesso.substring(22, 25)));
        util.setNNF(new Long(chAcesso.substring(25, 34)));
        // Position 34 holds tpEmis here, so cNF shrinks to 35-43.
        util.setTpEmis(new Short(chAcesso.substring(34, 35)));
        util.setCNF(new Long(chAcesso.substring(35, 43)));
        util.setCDV(new Short(chAcesso.substring(43)));

        return util;
    }

    public String geraChaveAcesso(VersoesSchemasDisponiveisEnum versao) {
        String field = "";
        try {
            StringBuffer chaveAcesso = new StringBuffer();
            field = "cUF";
            // leftPad adds zeros but never truncates: serie 1 becomes 001 and nNF 123 becomes
            // 000000123, while an over-long value makes the key fail the length check below.
            chaveAcesso.append(StringUtils.leftPad(getCUF().toString(), 2, '0'));
            field = "AAMM";
            chaveAcesso.append(StringUtils.leftPad(getAAMM(), 4, '0'));
            field = "CNPJ";
            chaveAcesso.append(StringUtils.leftPad(getCNPJ(), 14, '0'));
            field = "mod";
            chaveAcesso.append(StringUtils.leftPad(getMod().toString(), 2, '0'));
            field = "serie";
            chaveAcesso.append(StringUtils.leftPad(getSerie().toString(), 3, '0'));
            field = "nNF";
            chaveAcesso.append(StringUtils.leftPad(getNNF().toString(), 9, '0'));

            switch(versao) {
                case V110:
                    field = "cNF";
                    chaveAcesso.append(StringUtils.leftPad(this.getCNF().toString(), 9, '0'));
                    break;
                case V200:
                    field = "tpEmis";
                    // Appended unpadded, so it must be one digit for the total to reach 44.
                    chaveAcesso.append(this.getTpEmis().toString());
                    field = "cNF";
                    chaveAcesso.append(StringUtils.leftPad(this.getCNF().toString(), 8, '0'));
                    break;
                default:
                    throw new RuntimeException("Versão do layout NFe desconhecido");
            }

            field = "cDV";
            CheckSum checkSum = new CheckSumBase11();
            // Computed from the 43 digits built so far and written back to cDV, so this call
            // changes the object.
            setCDV(checkSum.calcula(chaveAcesso.toString()).shortValue());
            chaveAcesso.append(getCDV().toString());
            // 2+4+14+2+3+9+9, or 2+4+14+2+3+9+1+8, gives 43; the check digit makes 44.
            if(chaveAcesso.length() != 44) {
                throw new RuntimeException("Chave de acesso com tamanho inválido: " + chaveAcesso.length());
            }

            return chaveAcesso.toString();
        } catch (Exception e) {
            throw new RuntimeException("Erro ao processar o campo: " + field + e);
        }
    }

    public Short getCUF() {
        return cUF;
    }

    public void setCUF(Short cUF) {
        this.cUF = cUF;
    }

    public String getAAMM() {
        return AAMM;
    }

    public void setAAMM(String aAMM) {
        AAMM = aAMM;
    }

    public String getCNPJ() {
        return CNPJ;
    }

    public void setCNPJ(String cNPJ) {
        CNPJ = cNPJ;
    }

    public Short getMod() {
        return mod;
    }

    public void setMod(Short mod) {
        this.mod = mod;
    }

    public Short getSerie() {
        return serie;
    }

    public void setSerie(Short serie) {
        this.serie = serie;
    }

    public Long getNNF() {
        return nNF;
    }

    public void setNNF(Long nNF) {
        this.nNF = nNF;
    }

    public Short getTpEmis() {
        return tpEmis;
    }

    public void setTpEmis(Short tpEmis) {
        this.tpEmis = tpEmis;
    }

    public Long getCNF() {
        return cNF;
    }

    public void setCNF(Long cNF) {
        this.cNF = cNF;
    }

    public Short getCDV() {
        return cDV;
    }

    public void setCDV(Short cDV) {
        this.cDV = cDV;
    }

}
