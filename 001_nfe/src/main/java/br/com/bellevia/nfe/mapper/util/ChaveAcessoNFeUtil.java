/*
 * Splits a 44-digit NF-e access key into its segments and rebuilds the key from them, for the two
 * layouts of VersoesSchemasDisponiveisEnum. processaChaveAcesso fills a new instance from fixed
 * character offsets. geraChaveAcesso zero-pads each segment back to its width, computes the check
 * digit with CheckSumBase11, stores it in cDV and returns the key. The layouts differ only after
 * nNF: V110 has a 9-digit cNF, while V200 has a 1-digit tpEmis followed by an 8-digit cNF.
 */
package br.com.bellevia.nfe.mapper.util;

import br.com.cscorp.commons.checksum.CheckSum;
import br.com.cscorp.commons.checksum.CheckSumBase11;
import br.com.bellevia.nfe.mapper.VersoesSchemasDisponiveisEnum;

import org.apache.commons.lang.StringUtils;

public class ChaveAcessoNFeUtil {

    /**
     * Each field holds one key segment. Numeric segments lose their leading zeros when parsed
     * (serie "001" is stored as 1), and geraChaveAcesso pads them back.
     */
    private Short cUF;

    private String AAMM;

    private String CNPJ;

    private Short mod;

    private Short serie;

    private Long nNF;

    /**
     * Only the V200 layout uses tpEmis; processaChaveAcesso110 leaves it null, and geraChaveAcesso
     * ignores it for V110.
     */
    private Short tpEmis;

    private Long cNF;

    private Short cDV;

    /**
     * The numeric segments must be digits and the key at least 44 characters long; otherwise
     * substring or the Short and Long constructors throw a runtime exception. Any version other
     * than V110 or V200 throws.
     */
    public static ChaveAcessoNFeUtil processaChaveAcesso(VersoesSchemasDisponiveisEnum versao, String chAcesso) {
        switch (versao) {
        case V110:
            return processaChaveAcesso110(chAcesso);
        case V200:
            return processaChaveAcesso200(chAcesso);
        default:
            throw new RuntimeException("Versão do layout NF-e desconhecido");
        }
    }

    /**
     * V110 offsets: cUF 0-2, AAMM 2-6, CNPJ 6-20, mod 20-22, serie 22-25, nNF 25-34, cNF 34-43
     * (nine digits), and cDV from 43 to the end.
     */
    private static ChaveAcessoNFeUtil processaChaveAcesso110(String chAcesso) {
        ChaveAcessoNFeUtil vo = new ChaveAcessoNFeUtil();
        vo.setCUF(new Short(chAcesso.substring(0, 2)));
        vo.setAAMM(chAcesso.substring(2, 6));
        vo.setCNPJ(chAcesso.substring(6, 20));
        vo.setMod(new Short(chAcesso.substring(20, 22)));
        vo.setSerie(new Short(chAcesso.substring(22, 25)));
        vo.setNNF(new Long(chAcesso.substring(25, 34)));
        vo.setCNF(new Long(chAcesso.substring(34, 43)));
        vo.setCDV(new Short(chAcesso.substring(43)));
        return vo;
    }

    private static ChaveAcessoNFeUtil processaChaveAcesso200(String chAcesso) {
        ChaveAcessoNFeUtil vo = new ChaveAcessoNFeUtil();
        vo.setCUF(new Short(chAcesso.substring(0, 2)));
        vo.setAAMM(chAcesso.substring(2, 6));
        vo.setCNPJ(chAcesso.substring(6, 20));
        vo.setMod(new Short(chAcesso.substring(20, 22)));
        vo.setSerie(new Short(chAcesso.substring(22, 25)));
        vo.setNNF(new Long(chAcesso.substring(25, 34)));
        // V200 puts the one-digit tpEmis at index 34, which shortens cNF to characters 35-43; the
        // earlier segments keep the V110 offsets.
        vo.setTpEmis(new Short(chAcesso.substring(34, 35)));
        vo.setCNF(new Long(chAcesso.substring(35, 43)));
        vo.setCDV(new Short(chAcesso.substring(43)));
        return vo;
    }

    /**
     * For V200 with cUF 35, AAMM "1105", a 14-digit CNPJ, mod 55, serie 1, nNF 123, tpEmis 1 and
     * cNF 4567, the key is "35"+"1105"+CNPJ+"55"+"001"+"000000123"+"1"+"00004567". That makes 43
     * characters, and the appended check digit brings it to 44. The method also overwrites this
     * object's cDV.
     */
    public String geraChaveAcesso(VersoesSchemasDisponiveisEnum versao) {
        // Holds the segment being processed, so the exception thrown at the end names it; a null
        // getMod(), for example, yields "Erro ao processar o campo: mod" plus the
        // NullPointerException.
        String field = "";
        try {
            StringBuffer chaveAcesso = new StringBuffer();
            field = "cUF";
            // leftPad only adds zeros and never truncates, so a value wider than its slot
            // lengthens the key, and the 44-character check then rejects it.
            chaveAcesso.append(StringUtils.leftPad(this.getCUF().toString(), 2, '0'));
            field = "AAMM";
            chaveAcesso.append(StringUtils.leftPad(this.getAAMM(), 4, '0'));
            field = "CNPJ";
            chaveAcesso.append(StringUtils.leftPad(this.getCNPJ(), 14, '0'));
            field = "mod";
            chaveAcesso.append(StringUtils.leftPad(this.getMod().toString(), 2, '0'));
            field = "serie";
            chaveAcesso.append(StringUtils.leftPad(this.getSerie().toString(), 3, '0'));
            field = "nNF";
            chaveAcesso.append(StringUtils.leftPad(this.getNNF().toString(), 9, '0'));
            switch (versao) {
            case V110:
                field = "cNF";
                chaveAcesso.append(StringUtils.leftPad(this.getCNF().toString(), 9, '0'));
                break;
            case V200:
                field = "tpEmis";
                chaveAcesso.append(this.getTpEmis().toString());
                field = "cNF";
                chaveAcesso.append(StringUtils.leftPad(this.getCNF().toString(), 8, '0'));
                break;
            default:
                throw new RuntimeException("Versão do layout NFe desconhecido");
            }
            field = "cDV";
            CheckSum checkSum = new CheckSumBase11();
            this.setCDV(checkSum.calcula(chaveAcesso.toString()).shortValue());
            chaveAcesso.append(this.getCDV().toString());
            // This check and the unknown-version error are both caught below and rethrown with the
            // field name set last, so they report "cDV" and "nNF" respectively.
            if (chaveAcesso.length() != 44) {
                throw new RuntimeException("Chave de acesso com tamanho inválido: " + chaveAcesso.length());
            }
            return chaveAcesso.toString();
        } catch (Exception e) {
            throw new RuntimeException("Erro ao processar o campo: " + field + e);
        }
    }

    /**
     * @return the cUF
     */
    public Short getCUF() {
        return this.cUF;
    }

    /**
     * @param cUF
     *            the cUF to set
     */
    public void setCUF(Short cUF) {
        this.cUF = cUF;
    }

    /**
     * @return the AAMM
     */
    public String getAAMM() {
        return this.AAMM;
    }

    /**
     * @param AAMM
     *            the AAMM to set
     */
    public void setAAMM(String AAMM) {
        this.AAMM = AAMM;
    }

    /**
     * @return the CNPJ
     */
    public String getCNPJ() {
        return this.CNPJ;
    }

    /**
     * @param CNPJ
     *            the CNPJ to set
     */
    public void setCNPJ(String CNPJ) {
        this.CNPJ = CNPJ;
    }

    /**
     * @return the mod
     */
    public Short getMod() {
        return this.mod;
    }

    /**
     * @param mod
     *            the mod to set
     */
    public void setMod(Short mod) {
        this.mod = mod;
    }

    /**
     * @return the serie
     */
    public Short getSerie() {
        return this.serie;
    }

    /**
     * @param serie
     *            the serie to set
     */
    public void setSerie(Short serie) {
        this.serie = serie;
    }

    /**
     * @return the nNF
     */
    public Long getNNF() {
        return this.nNF;
    }

    /**
     * @param nNF
     *            the NNF to set
     */
    public void setNNF(Long nNF) {
        this.nNF = nNF;
    }

    /**
     * @return the tpEmis
     */
    public Short getTpEmis() {
        return this.tpEmis;
    }

    /**
     * @param tpEmis
     *            the tpEmis to set
     */
    public void setTpEmis(Short tpEmis) {
        this.tpEmis = tpEmis;
    }

    /**
     * @return the cNF
     */
    public Long getCNF() {
        return this.cNF;
    }

    /**
     * @param cNF
     *            the CNF to set
     */
    public void setCNF(Long cNF) {
        this.cNF = cNF;
    }

    /**
     * @return the cDV
     */
    public Short getCDV() {
        return this.cDV;
    }

    /**
     * @param cDV
     *            the CDV to set
     */
    public void setCDV(Short cDV) {
        this.cDV = cDV;
    }

}
