/*
 * Maps the Dest element into a DestVO, copying XNome, IE, ISUF and Email and delegating the
 * address to MapperTEnderecoToVO. A null input yields null. Failures, including one rewrapped from
 * the address mapper, are logged and rethrown as MapperExportacaoException labelled "DEST".
 */
package br.com.bellevia.nfe.vo.v200.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.nf.v200.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.DestVO;

import org.apache.log4j.Logger;

public final class MapperDestToVO {

    private static Logger logger = Logger.getLogger(MapperDestToVO.class
            .getName());

    private MapperDestToVO() {

    }

    public static DestVO mapperDestToVO(TNFe.InfNFe.Dest dest)
            throws MapperExportacaoException {
        try {
            if (dest == null) {
                return null;
            }
            final DestVO vo = new DestVO();
            // Only one identifier is set. CNPJ is copied when ParserUtil.verificaSeCnpj accepts
            // the CNPJ value; otherwise CPF is copied, even if it is null.
            if (ParserUtil.verificaSeCnpj(dest.getCNPJ())) {
                vo.setCnpj(dest.getCNPJ());
            } else {
                vo.setCpf(dest.getCPF());
            }

            vo.setEmail(dest.getEmail());
            vo.setEnderDest(MapperTEnderecoToVO.mapperTEnderecoToVO(dest
                    .getEnderDest()));
            vo.setIe(dest.getIE());
            vo.setIsuf(dest.getISUF());
            vo.setxNome(dest.getXNome());
            return vo;
        } catch (Exception e) {
            logger.error(ParserUtil.msgErroParser("DEST"), e);
            throw new MapperExportacaoException(ParserUtil.msgErroParser("DEST"), e);
        }
    }

}
