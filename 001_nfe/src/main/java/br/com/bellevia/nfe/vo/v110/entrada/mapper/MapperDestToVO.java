/*
 * Maps the recipient block of a parsed invoice into a DestVO, building its address through
 * MapperTEnderecoToVO. A null input yields null, and failures are logged and rethrown as
 * MapperExportacaoException with the cause.
 */
package br.com.bellevia.nfe.vo.v110.entrada.mapper;

import br.com.bellevia.nfe.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.mapper.procnfe.v110.binding.TNFe;
import br.com.bellevia.nfe.mapper.util.ParserUtil;
import br.com.bellevia.nfe.vo.entrada.DestVO;

import org.apache.log4j.Logger;

public final class MapperDestToVO {

    private static Logger logger = Logger.getLogger(MapperDestToVO.class.getName());

    private MapperDestToVO() {}

    public static DestVO mapperDestToVO(TNFe.InfNFe.Dest dest) throws MapperExportacaoException {
        try {
            if (dest == null)
                return null;
            DestVO vo = new DestVO();

            // Only one identifier is set. When ParserUtil.verificaSeCnpj accepts the CNPJ value,
            // that value is stored; otherwise the CPF is copied and the CNPJ field stays unset.
            if (ParserUtil.verificaSeCnpj(dest.getCNPJ())) {
                vo.setCnpj(dest.getCNPJ());
            } else {
                vo.setCpf(dest.getCPF());
            }

            vo.setEnderDest(MapperTEnderecoToVO.mapperTEnderecoToVO(dest.getEnderDest()));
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
